// Stand-in for the report server's SDK (see README): only what UpdateXMLSampleReports calls.
package com.crystaldecisions.sdk.plugin.desktop.common;

public interface IReportLogon
{
    String getServerName();

    String getCustomDatabaseDLLName();

    void setOriginalDataSource(boolean originalDataSource);

    void setCustomServerName(String customServerName);

    void setCustomDatabaseName(String customDatabaseName);
}
