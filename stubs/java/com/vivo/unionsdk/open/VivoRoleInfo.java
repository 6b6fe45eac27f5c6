/* Stand-in for the vivo union SDK's role report (see VivoUnionSDK). */
package com.vivo.unionsdk.open;

public class VivoRoleInfo {
	private final String text;

	public VivoRoleInfo(String roleId, String roleLevel, String roleName, String areaId, String areaName) {
		text = "roleId=" + roleId + ",roleLevel=" + roleLevel + ",roleName=" + roleName
				+ ",serviceAreaID=" + areaId + ",serviceAreaName=" + areaName;
	}

	@Override
	public String toString() {
		return text;
	}
}
