/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package cn.pririrex.www.entities;

public class PlaceholderEntity{
}
