package cn.pririrex.www.entities.wallet;

/**
 * The answer to a bank card check.
 */
public class BankVerifyModel {
}
