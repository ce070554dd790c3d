package cn.pririrex.www.entities.discovery;

/**
 * A match of the discovery tab's guessing strip; the strip view reads it.
 */
public class DiscoveryMatchItem {
}
