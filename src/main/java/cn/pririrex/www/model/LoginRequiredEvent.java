package cn.pririrex.www.model;

/**
 * Posted when an action needs a signed-in user; the live lobby opens the login screen.
 */
public class LoginRequiredEvent {
}
