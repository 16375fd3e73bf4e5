// Stand-in for the NIM SDK's report extension.
package com.netease.nimlib.report.extension;

public class ReportExtension {
}
