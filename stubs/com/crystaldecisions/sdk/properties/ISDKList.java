// Stand-in for the report server's SDK (see README): only what UpdateXMLSampleReports calls.
package com.crystaldecisions.sdk.properties;

public interface ISDKList
{
    int size();

    Object get(int index);
}
