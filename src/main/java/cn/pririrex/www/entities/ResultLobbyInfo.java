package cn.pririrex.www.entities;

/**
 * The lottery results lobby.
 */
public class ResultLobbyInfo {
}
