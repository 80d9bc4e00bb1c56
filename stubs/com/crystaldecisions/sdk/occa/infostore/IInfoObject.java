// Stand-in for the report server's SDK (see README): only what UpdateXMLSampleReports calls.
package com.crystaldecisions.sdk.occa.infostore;

public interface IInfoObject
{
    int getID();
}
