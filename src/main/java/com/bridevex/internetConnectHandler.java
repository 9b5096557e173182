/*
 * Result callbacks that server.isOnline runs on the UI thread.
 */
package com.bridevex;

interface internetConnectHandler
{
    void Connected();
    void DisConnected();
}
