package com.bravitor.app.framework.base.model;

/**
 * Model层集中管理数据
 *
 */
public interface MvpModel {
}
