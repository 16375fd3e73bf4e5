// Stand-in for the NIM SDK's com.netease.nimlib.sdk.robot.model.RobotMsgType (its codes are strings: "01" text, "03" link, "00" welcome).
package com.netease.nimlib.sdk.robot.model;

public class RobotMsgType {
}
