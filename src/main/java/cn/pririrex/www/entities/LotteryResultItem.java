package cn.pririrex.www.entities;

/**
 * One draw of a game: its name, issue, draw cycle, numbers and time ("yyyy-MM-dd HH:mm").
 */
public class LotteryResultItem {
    private String name;
    private String issue;
    private String cycle;
    private String[] numbers;
    private String game;
    private String time;

    public String getName() {
        return name;
    }

    public String getIssue() {
        return issue;
    }

    public String getCycle() {
        return cycle;
    }

    public String[] getNumbers() {
        return numbers;
    }

    public String getGame() {
        return game;
    }

    public String getTime() {
        return time;
    }
}
