/*
 * Wraps a list of road info posts together with the CoreModel fields. A RoadInfoList built for a
 * local error keeps its list null.
 */
package net.seldaren.models;

import java.util.ArrayList;

public class RoadInfoList extends CoreModel {

	private ArrayList<RoadInfoModel> roadInfoList;

	public ArrayList<RoadInfoModel> getRoadInfoList() {
		return roadInfoList;
	}

	public void setRoadInfoList(ArrayList<RoadInfoModel> roadInfoList) {
		this.roadInfoList = roadInfoList;
	}

	@Override
	public String toString() {
		return "RoadInfoList [roadInfoList=" + roadInfoList + "]";
	}


}
