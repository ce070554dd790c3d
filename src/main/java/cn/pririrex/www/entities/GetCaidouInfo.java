/*
 * Holds the parsed prize list; each PrizesEntity pairs an integer base with a gift text, and only
 * getPrizes exposes the list.
 */
package cn.pririrex.www.entities;

import java.util.List;

/**
 * The daily sign-in prizes, one a day.
 */
public class GetCaidouInfo {
    private List<PrizesEntity> prizes;

    public static class PrizesEntity {
        private int base;
        private String gift;

        public int getBase() {
            return base;
        }

        public String getGift() {
            return gift;
        }
    }

    /**
     * Returns the stored list itself, which stays null if it was never filled.
     */
    public List<PrizesEntity> getPrizes() {
        return prizes;
    }
}
