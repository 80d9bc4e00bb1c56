// Stand-in for the report server's SDK (see README): only what UpdateXMLSampleReports calls.
package com.crystaldecisions.sdk.plugin.desktop.report;

import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.properties.ISDKList;

public interface IReport extends IInfoObject
{
    ISDKList getReportLogons();

    String getReportFileName();
}
