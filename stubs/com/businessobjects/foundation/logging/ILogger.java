// Stand-in for the report server's SDK (see README): only what UpdateXMLSampleReports calls.
package com.businessobjects.foundation.logging;

public interface ILogger
{
    void info(String message);

    void error(Object message);
}
