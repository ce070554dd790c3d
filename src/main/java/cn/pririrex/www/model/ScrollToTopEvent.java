package cn.pririrex.www.model;

/**
 * Sent on the RxBus: the list screens scroll back to the top.
 */
public class ScrollToTopEvent {
}
