package com.bravitor.app.framework.base.view;

/**
 * View层一般就是Activity 或者 Fragment 负责UI的渲染
 * 持有 Presenter 的强引用，需要在View.Destory或者View.finish 时将强引用置空，以防止内存泄漏
 * Presenter层则持有View层的弱引用，防止对象无法被回收导致内存泄漏。
 *
 */
public interface MvpView {
}
