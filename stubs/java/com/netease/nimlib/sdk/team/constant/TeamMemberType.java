// Stand-in for the NetEase IM SDK (local IM): TeamMemberType, a team member's role.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMemberType {
    Apply,
    Normal,
    Owner,
    Manager
}
