package com.quanenex.pushupapp.Entity;

/**
 * Empty marker interface; it declares no methods, only a type.
 */
public interface CheckChangeAble{
}
