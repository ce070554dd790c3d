package cn.pririrex.www.model;

/**
 * Posted when a match's reminder mark changes; the live lobby redraws its current tab.
 */
public class MarkChangedEvent {
}
