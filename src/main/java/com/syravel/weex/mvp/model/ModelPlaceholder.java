package com.syravel.weex.mvp.model;

//占位类
public class ModelPlaceholder {
}
