// Stand-in for the Qiyu (Unicorn) SDK's config event.
package com.qiyukf.nimlib.config.event;

public class ConfigEvent {
}
