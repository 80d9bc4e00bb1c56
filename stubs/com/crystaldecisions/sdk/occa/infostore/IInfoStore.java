// Stand-in for the report server's SDK (see README): only what UpdateXMLSampleReports calls.
package com.crystaldecisions.sdk.occa.infostore;

public interface IInfoStore
{
    IInfoObjects query(String query);

    IInfoObjects newInfoObjectCollection();

    void commit(IInfoObjects infoObjects) throws Exception;
}
