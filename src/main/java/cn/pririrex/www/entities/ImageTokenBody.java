package cn.pririrex.www.entities;

/**
 * The request for circle image upload tokens.
 */
public class ImageTokenBody {
}
