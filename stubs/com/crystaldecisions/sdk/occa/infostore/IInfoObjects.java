// Stand-in for the report server's SDK (see README): only what UpdateXMLSampleReports calls.
package com.crystaldecisions.sdk.occa.infostore;

import com.crystaldecisions.sdk.properties.ISDKList;

public interface IInfoObjects extends ISDKList
{
    boolean add(Object infoObject);
}
