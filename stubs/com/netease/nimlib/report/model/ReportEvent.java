// Stand-in for the NIM SDK's report event.
package com.netease.nimlib.report.model;

public class ReportEvent {
}
