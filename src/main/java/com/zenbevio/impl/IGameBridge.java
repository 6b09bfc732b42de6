/*
 * Empty interface; it declares no methods.
 */
package com.zenbevio.impl;

public interface IGameBridge {
}
