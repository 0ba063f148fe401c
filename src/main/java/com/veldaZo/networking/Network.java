/*
 * Declares an empty class with no fields or methods.
 */
package com.veldaZo.networking;

public class Network
{
}
