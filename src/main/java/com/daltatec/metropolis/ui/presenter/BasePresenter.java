/*
 * Empty common supertype that every presenter class here extends.
 */
package com.daltatec.metropolis.ui.presenter;

public abstract class BasePresenter {
}
