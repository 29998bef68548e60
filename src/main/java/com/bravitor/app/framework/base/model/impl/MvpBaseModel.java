package com.bravitor.app.framework.base.model.impl;

import com.bravitor.app.framework.base.model.MvpModel;

/**
 * Model层实现，处理数据 读取 、加工等业务
 *
 */
public abstract class MvpBaseModel implements MvpModel {

}
