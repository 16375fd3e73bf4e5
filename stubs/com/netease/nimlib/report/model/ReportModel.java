// Stand-in for the NIM SDK's report model.
package com.netease.nimlib.report.model;

public class ReportModel {
}
