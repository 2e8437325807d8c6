/*
 * Holds a view and a model for a screen. The constructor calls initModel, which must set mModel;
 * it runs before the subclass's field initialisers. onCreate and onDestroy each run the subclass
 * hook first, then the model's init or release.
 */
package com.selvalio.otopus.base;

public abstract class BasePresenter<T, K extends IModel> {
    protected T iView;
    protected K mModel;
    public BasePresenter(T iView) {
        this.iView = iView;
        initModel();
    }

    public void onCreate() {
        create();
        mModel.init();
    }

    public void onDestroy() {
        destroy();
        mModel.release();
    }

    /**
     * 子类可以初始化一些数据
     */
    public abstract void create();

    /**
     * 子类可以进行回收操作
     */
    public abstract void destroy();

    /**
     * 子类创建Model
     */
    protected abstract void initModel();

}
