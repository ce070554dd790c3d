/*
 * Empty class with no fields or methods; its instances hold no data.
 */
package cn.pririrex.www.entities;

public class VoidEntity {
}
