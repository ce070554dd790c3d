package cn.pririrex.www.entities.wallet;

import cn.pririrex.www.entities.AdditionResponse;

/**
 * Response whose page model is WalletPageData. It adds nothing to AdditionResponse.
 */
public class WalletPageModel extends AdditionResponse<WalletPageData> {
}
