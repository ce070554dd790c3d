/*
 * Plain holder for an identity record, a bank count and a list of banks. bankCount is stored
 * separately and is not worked out from the size of banks.
 */
package cn.pririrex.www.entities.wallet;

import java.util.List;

public class BankCardModel {

    private IdentityInfo identity;
    private int bankCount;
    private List<BankItem> banks;

    public IdentityInfo getIdentity() {
        return identity;
    }

    public void setIdentity(IdentityInfo identity) {
        this.identity = identity;
    }

    public int getBankCount() {
        return bankCount;
    }

    public void setBankCount(int bankCount) {
        this.bankCount = bankCount;
    }

    public List<BankItem> getBanks() {
        return banks;
    }

    public void setBanks(List<BankItem> banks) {
        this.banks = banks;
    }
}
