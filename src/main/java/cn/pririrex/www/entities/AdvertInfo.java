package cn.pririrex.www.entities;

/**
 * An advert space's content.
 */
public class AdvertInfo {
}
