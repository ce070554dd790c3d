/*
 * Subclass of AccountBase that adds no fields or methods of its own.
 */
package cn.pririrex.www.entities;

import cn.pririrex.www.base.AccountBase;

public class SimpleUserAccount extends AccountBase {
}
