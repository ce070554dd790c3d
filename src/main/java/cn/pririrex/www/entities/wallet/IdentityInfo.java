package cn.pririrex.www.entities.wallet;

/**
 * The user's identity check.
 */
public class IdentityInfo {
}
