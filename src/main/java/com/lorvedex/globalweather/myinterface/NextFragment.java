/*
 * Interface with one parameterless next() method for implementers to supply.
 */
package com.lorvedex.globalweather.myinterface;

public interface NextFragment {
    void next();
}
