package cn.pririrex.www.entities.wallet;

/**
 * A bound bank card.
 */
public class BankItem {
}
