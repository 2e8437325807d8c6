/*
 * Presenter for the launch screen that only passes the view to BasePresenter and does no work of
 * its own. create and destroy are empty, and initModel supplies a model whose init and release do
 * nothing.
 */
package com.selvalio.otopus.module.launcher;

import com.selvalio.otopus.base.BasePresenter;
import com.selvalio.otopus.base.IModel;
import com.selvalio.otopus.base.IView;

public class LaunchPresenter extends BasePresenter {

    public LaunchPresenter(IView mView) {
        super(mView);
    }

    @Override
    protected void initModel() {
        mModel = new IModel() {
            @Override
            public void init() {
            }

            @Override
            public void release() {
            }
        };
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {

    }

}
