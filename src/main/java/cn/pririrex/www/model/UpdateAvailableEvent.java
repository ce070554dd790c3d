package cn.pririrex.www.model;

/**
 * Posted when the server offers a newer version than the installed one.
 */
public class UpdateAvailableEvent {
}
