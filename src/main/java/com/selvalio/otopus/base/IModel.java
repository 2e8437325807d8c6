/*
 * Lifecycle contract for models: BasePresenter calls init on create and release on destroy.
 */
package com.selvalio.otopus.base;

public interface IModel {
    void init();
    void release();
}
