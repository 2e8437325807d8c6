/*
 * Empty marker interface with no methods, for view types to implement.
 */
package com.selvalio.otopus.base;

public interface IView {
}
