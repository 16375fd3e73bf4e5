// Stand-in for the NERtc Flutter plugin's engine host-API implementation (obfuscated name w1_2).
package com.netease.nertcflutter;

public class w1_2 {
}
