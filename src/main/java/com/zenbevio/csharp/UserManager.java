/*
 * Empty class; it has no fields or methods.
 */
package com.zenbevio.csharp;

public class UserManager {
}
