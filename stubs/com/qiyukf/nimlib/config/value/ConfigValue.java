// Stand-in for the Qiyu (Unicorn) SDK's config value.
package com.qiyukf.nimlib.config.value;

public class ConfigValue {
}
