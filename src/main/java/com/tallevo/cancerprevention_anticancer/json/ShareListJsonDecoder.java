/*
 * Decodes JSON response strings into entity objects, entity lists, status maps or single string
 * values, one static decoder per response shape. Every decoder parses its input into a fresh
 * org.json tree, reads named keys into local strings and hands them to an entity constructor. Most
 * decoders catch JSONException, print the stack trace and report failure through the return value;
 * the decoders differ in what they return for null input, an empty array or bad JSON, as noted on
 * each. Picture lists are flattened into one colon-joined string that decodemap2ImageList splits
 * back into a list. No decoder keeps state between calls.
 */
package com.tallevo.cancerprevention_anticancer.json;

import android.content.Context;
import android.util.Log;

import com.tallevo.cancerprevention_anticancer.entity.AritleEntity;
import com.tallevo.cancerprevention_anticancer.entity.AskDoctorEntity;
import com.tallevo.cancerprevention_anticancer.entity.BaiduLocateEntity;
import com.tallevo.cancerprevention_anticancer.entity.ChaPersonalEntity;
import com.tallevo.cancerprevention_anticancer.entity.ColumnEntity;
import com.tallevo.cancerprevention_anticancer.entity.CommentEntity;
import com.tallevo.cancerprevention_anticancer.entity.CommentmineEntity;
import com.tallevo.cancerprevention_anticancer.entity.CommunicationEntity;
import com.tallevo.cancerprevention_anticancer.entity.CommunitySquareEntity;
import com.tallevo.cancerprevention_anticancer.entity.DepartmentsEntity;
import com.tallevo.cancerprevention_anticancer.entity.DoctorDetailsEntity;
import com.tallevo.cancerprevention_anticancer.entity.DoctorEntity;
import com.tallevo.cancerprevention_anticancer.entity.DoctorListEntity;
import com.tallevo.cancerprevention_anticancer.entity.DoingDetailEntity;
import com.tallevo.cancerprevention_anticancer.entity.DoingEntity;
import com.tallevo.cancerprevention_anticancer.entity.ElecRecordEntity;
import com.tallevo.cancerprevention_anticancer.entity.ExactfriendEntity;
import com.tallevo.cancerprevention_anticancer.entity.FansCollectEntity;
import com.tallevo.cancerprevention_anticancer.entity.HomeListEntity;
import com.tallevo.cancerprevention_anticancer.entity.InteractionEntity;
import com.tallevo.cancerprevention_anticancer.entity.IsApplyedEntity;
import com.tallevo.cancerprevention_anticancer.entity.JoinActivityInfoEntity;
import com.tallevo.cancerprevention_anticancer.entity.MedicSeacherEntity;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MoreCityEntity;
import com.tallevo.cancerprevention_anticancer.entity.MyDoingEntity;
import com.tallevo.cancerprevention_anticancer.entity.PatientEntity;
import com.tallevo.cancerprevention_anticancer.entity.PatientInfoEntity;
import com.tallevo.cancerprevention_anticancer.entity.PersonalArticleListEntity;
import com.tallevo.cancerprevention_anticancer.entity.PersonalInformationEntity;
import com.tallevo.cancerprevention_anticancer.entity.Send_Friends_Messages_Entity;
import com.tallevo.cancerprevention_anticancer.entity.SickEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static decoders and string constants, with no mutable fields. Calls don't depend on
 * each other and can run in any order.
 */
public class ShareListJsonDecoder {

	/**
	 * Base addresses for article images in two forms and for head images. Each ends in a slash, so
	 * a file name can be appended with plain string concatenation.
	 */
	public static final String URLS = "http://img.app-host.example/pic/articleimg/preview/";
	public static final String URLSG = "http://img.app-host.example/pic/articleimg/img/";
	public static final String IMAGE_PATH = "http://img.app-host.example/pic/headimg/img/";

	/**
	 * Both share prefixes end in a query parameter name followed by '=', so an article id or
	 * activity id is appended directly to form the full address.
	 */
	public static final String SHARE_URL = "http://s.app-host.example/fight_cancer?articleid=";
	public static final String ACTIVITY_SHARE_URL = "http://s.app-host.example/fight_cancer/generate/active?activityid=";

	/**
	 * Reads the "list" array into HomeListEntity objects, six string fields each. The list is
	 * created up front and never set to null, so callers get an empty list for null input, an
	 * empty array or unparsable text. If a later entry throws, the entries already added are still
	 * returned.
	 */
	public static ArrayList<HomeListEntity> decodeHomeList(String jsonStr) {
		ArrayList<HomeListEntity> homeList = new ArrayList<HomeListEntity>();

		try {
			if (jsonStr != null) {
				JSONObject messageJSONObject = new JSONObject(jsonStr);
				// getJSONArray throws when "list" is absent or not an array, which goes to the
				// catch and leaves the list empty.
				JSONArray messageJSONArray = messageJSONObject
						.getJSONArray("list");
				if (messageJSONArray != null && messageJSONArray.length() != 0) {
					for (int i = 0; i < messageJSONArray.length(); i++) {
						JSONObject newsMessageJSONObject = messageJSONArray
								.getJSONObject(i);

						// Each getString needs its key to be present. One entry missing a key ends
						// the loop at that entry, and the earlier entries are kept.
						String title = newsMessageJSONObject.getString("title");
						String createtime = newsMessageJSONObject
								.getString("createtime");
						String readNUM = newsMessageJSONObject
								.getString("readNUM");
						String imageurl = newsMessageJSONObject
								.getString("imageurl");
						String articleid = newsMessageJSONObject
								.getString("articleid");
						String content = newsMessageJSONObject
								.getString("content");

						HomeListEntity homeListEntity = new HomeListEntity(
								title, createtime, readNUM, imageurl,
								articleid, content);
						homeList.add(homeListEntity);
					}
				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return homeList;
	}

	/**
	 * Decodes the "user" object into a DoctorDetailsEntity. Two constructors are used, depending
	 * on whether "topicListInfo" holds an object or JSON null. The result is null for null input
	 * and for any JSONException, including a missing "user" key, because getJSONObject throws
	 * rather than returning null.
	 */
	public static DoctorDetailsEntity decodeDoctorDetails(String jsonStr) {
		DoctorDetailsEntity doctorDetailsEntity = null;

		if (jsonStr != null) {
			try {
				JSONObject messageJSONObject = new JSONObject(jsonStr);
				JSONObject messageJSONArray = messageJSONObject
						.getJSONObject("user");

				if (messageJSONArray == null) {
					doctorDetailsEntity = null;
				} else {

					String imageurl = messageJSONArray.getString("imageurl");
					String username = messageJSONArray.getString("username");
					String keywords = messageJSONArray.getString("keywords");
					String hospital = messageJSONArray.getString("hospital");
					String introduction = messageJSONArray
							.getString("introduction");
					String commentNUM = messageJSONArray
							.getString("commentNUM");
					String praiseNUM = messageJSONArray.getString("praiseNUM");
					String doctordegree = messageJSONArray
							.getString("doctordegree");
					String departments = messageJSONArray
							.getString("departments");

					String doctorvideo = "";
					// opt returns null for an absent key, and JSONObject.NULL for an explicit JSON
					// null. Both cases give an empty string, so only a real value reaches
					// getString.
					Object oo1 = messageJSONArray.opt("doctorvideo");
					if (oo1 == null || oo1 == JSONObject.NULL) {
						doctorvideo = "";
					} else {
						doctorvideo = messageJSONArray.getString("doctorvideo");
					}

					String title = "", createtime = "", readNUM = "", topicid = "", articleid = "", piclist = "";
					boolean isnull = false;
					// get throws when "topicListInfo" is absent, which ends the method with null.
					// Only an explicit JSON null sets isnull and selects the shorter constructor.
					Object object = messageJSONArray.get("topicListInfo");
					if (object == JSONObject.NULL) {
						isnull = true;
					}

					if (!isnull) {
						JSONObject topicJSONObject = messageJSONArray
								.getJSONObject("topicListInfo");
						topicid = topicJSONObject.getString("topicid");
						articleid = topicJSONObject.getString("articleid");
						title = topicJSONObject.getString("title");
						createtime = topicJSONObject.getString("createtime");
						readNUM = topicJSONObject.getString("readNUM");
						JSONArray piclistArray = topicJSONObject
								.getJSONArray("piclist");
						// Only the first picture is kept. For example, ["p1.jpg","p2.jpg"] gives
						// "p1.jpg", and an empty array gives "".
						if (piclistArray.length() == 0) {
							piclist = "";
						} else {
							piclist = (String) piclistArray.get(0);
						}

						doctorDetailsEntity = new DoctorDetailsEntity(imageurl,
								username, keywords, hospital, introduction,
								commentNUM, praiseNUM, doctordegree,
								departments, doctorvideo, title, createtime,
								readNUM, piclist, topicid, articleid);
					} else {
						// The shorter constructor gets the isnull flag, here true, in place of the
						// topic fields, which stay at their empty defaults.
						doctorDetailsEntity = new DoctorDetailsEntity(imageurl,
								username, keywords, hospital, introduction,
								commentNUM, praiseNUM, doctordegree,
								departments, doctorvideo, isnull);
					}

				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
		return doctorDetailsEntity;
	}

	/**
	 * Decodes a full article list into CommunicationEntity objects with eighteen fields. Null
	 * input returns an empty list, while an empty "list" array or any JSONException returns null,
	 * so callers must check for both outcomes.
	 */
	public static ArrayList<CommunicationEntity> decodemap2List(Context context,
			String jsonStr) {
		ArrayList<CommunicationEntity> newsList = new ArrayList<CommunicationEntity>();
		try {
			if (jsonStr != null) {
				JSONObject listJSONObject = new JSONObject(jsonStr);
				JSONArray listJSONArray = listJSONObject.getJSONArray("list");
				if (listJSONArray != null && listJSONArray.length() != 0) {
					for (int i = 0; i < listJSONArray.length(); i++) {
						JSONObject listJSONObject2 = listJSONArray
								.getJSONObject(i);
						String articleid = listJSONObject2
								.getString("articleid");
						String title = listJSONObject2.getString("title");
						String content = listJSONObject2.getString("content");
						// The key is spelled "contributioinvalue" as the response sends it.
						// Reading it with the usual spelling would throw and null the whole list.
						String contribution = listJSONObject2
								.getString("contributioinvalue");

						String createtime = listJSONObject2
								.getString("createtime");
						// Entries with an empty createtime are skipped, not added. Fields read
						// above this check must still exist on skipped entries, or the whole list
						// becomes null; fields read below it are not needed.
						if ("".equals(createtime) || createtime == null) {
							continue;
						}
						String comment = listJSONObject2
								.getString("commentNUM");
						String typeid = listJSONObject2.getString("typeid");
						String imageurl = listJSONObject2
								.getString("imageurl");
						String username = listJSONObject2
								.getString("username");
						String userkey = listJSONObject2.getString("userkey");
						String orgtype = listJSONObject2.getString("orgtype");
						String onclose = listJSONObject2.getString("onclose");
						String illness = listJSONObject2.getString("illness");
						String collection = listJSONObject2
								.getString("collection");
						String articletype = listJSONObject2
								.getString("articletype");
						String innertype = listJSONObject2
								.getString("innerType");
						String readCount = listJSONObject2
								.getString("readNUM");

						// Picture names are joined with a trailing ':' after each one. For
						// example, ["a.jpg","b.jpg"] becomes "a.jpg:b.jpg:", and an empty array
						// becomes "". decodemap2ImageList turns this string back into a list.
						StringBuffer buffer = new StringBuffer();
						JSONArray PicArray = listJSONObject2
								.getJSONArray("piclist");
						for (int j = 0; j < PicArray.length(); j++) {
							String s = PicArray.getString(j);
							buffer.append(s + ":");

						}
						String piclist = buffer.toString();
						CommunicationEntity CE = new CommunicationEntity(
								articleid, typeid, content, title, userkey,
								createtime, comment, imageurl, piclist,
								contribution, username, orgtype, onclose,
								illness, collection, articletype, readCount,
								innertype);
						newsList.add(CE);
					}
				} else {
					// An empty array is reported as null, unlike null input, which leaves the
					// empty list.
					newsList = null;

				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			newsList = null;
		}
		return newsList;
	}

	/**
	 * Decodes a column's article list using the seven-field CommunicationEntity constructor, with
	 * the same null conventions as decodemap2List: empty list for null input, null for an empty
	 * array or a parse error.
	 */
	public static ArrayList<CommunicationEntity> decodeColumnArticleList(
			Context context, String jsonStr) {
		ArrayList<CommunicationEntity> newsList = new ArrayList<CommunicationEntity>();
		try {
			if (jsonStr != null) {
				JSONObject listJSONObject = new JSONObject(jsonStr);
				JSONArray listJSONArray = listJSONObject.getJSONArray("list");
				if (listJSONArray != null && listJSONArray.length() != 0) {
					for (int i = 0; i < listJSONArray.length(); i++) {
						JSONObject listJSONObject2 = listJSONArray
								.getJSONObject(i);
						String articleid = listJSONObject2
								.getString("articleid");

						String content = listJSONObject2.getString("content");
						String title = listJSONObject2.getString("title");

						String userkey = listJSONObject2.getString("userkey");
						String createtime = listJSONObject2
								.getString("createtime");
						// Same skip rule as in decodemap2List. Only articleid, content, title and
						// userkey must exist on entries that are skipped.
						if ("".equals(createtime) || createtime == null) {
							continue;
						}
						String readCount = listJSONObject2
								.getString("readNUM");

						StringBuffer buffer = new StringBuffer();
						JSONArray PicArray = listJSONObject2
								.getJSONArray("piclist");
						for (int j = 0; j < PicArray.length(); j++) {
							String s = PicArray.getString(j);
							buffer.append(s + ":");

						}
						String piclist = buffer.toString();
						// The argument order here is articleid, content, title, not the
						// title-before-content order used by other decoders. The constructor
						// overload is chosen by argument count alone, so keep this order.
						CommunicationEntity CE = new CommunicationEntity(
								articleid, content, title, userkey, createtime,
								readCount, piclist);
						newsList.add(CE);
					}
				} else {
					newsList = null;

				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			newsList = null;
		}
		return newsList;
	}

	/**
	 * Decodes column summaries from "list" into ColumnEntity objects with six fields each. Null
	 * input gives an empty list; an empty array or a parse error gives null.
	 */
	public static ArrayList<ColumnEntity> decodeColumnList(Context context,
			String jsonStr) {
		ArrayList<ColumnEntity> newsList = new ArrayList<ColumnEntity>();
		try {

			if (jsonStr != null) {
				JSONObject listJSONObject = new JSONObject(jsonStr);
				JSONArray listJSONArray = listJSONObject.getJSONArray("list");
				if (listJSONArray != null && listJSONArray.length() != 0) {
					for (int i = 0; i < listJSONArray.length(); i++) {
						JSONObject listJSONObject2 = listJSONArray
								.getJSONObject(i);
						String topicid = listJSONObject2.getString("topicid");
						String topicname = listJSONObject2
								.getString("topicname");
						String topicpic = listJSONObject2
								.getString("topicpic");
						String indextype = listJSONObject2
								.getString("indextype");
						String introduction = listJSONObject2
								.getString("introduction");
						String readCount = listJSONObject2
								.getString("readNUM");

						ColumnEntity CE = new ColumnEntity(topicid, topicname,
								topicpic, indextype, introduction, readCount);
						newsList.add(CE);
					}
				} else {
					newsList = null;

				}
			}
		} catch (JSONException ex) {

			ex.printStackTrace();

			newsList = null;
		}
		return newsList;
	}

	/**
	 * Decodes interaction posts into InteractionEntity objects with fourteen fields. Null input
	 * gives an empty list; an empty array or a parse error gives null.
	 */
	public static ArrayList<InteractionEntity> decodeInteractionList(
			Context context, String jsonStr) {
		ArrayList<InteractionEntity> newsList = new ArrayList<InteractionEntity>();
		try {
			if (jsonStr != null) {
				JSONObject listJSONObject = new JSONObject(jsonStr);
				JSONArray listJSONArray = listJSONObject.getJSONArray("list");
				if (listJSONArray != null && listJSONArray.length() != 0) {
					for (int i = 0; i < listJSONArray.length(); i++) {
						JSONObject listJSONObject2 = listJSONArray
								.getJSONObject(i);
						String imageurl = listJSONObject2
								.getString("imageurl");
						String username = listJSONObject2
								.getString("username");
						String convalue = listJSONObject2
								.getString("contributioinvalue");
						// The type id is read from "tTypeid" here, not "typeid" as in the other
						// article decoders.
						String typeid = listJSONObject2.getString("tTypeid");
						String createtime = listJSONObject2
								.getString("createtime");
						String title = listJSONObject2.getString("title");
						String keywords = listJSONObject2.getString("keywords");
						String commentNUM = listJSONObject2
								.getString("commentNUM");
						String praiseCount = listJSONObject2
								.getString("praiseNUM");
						String readCount = listJSONObject2.getString("readNUM");
						String articleid = listJSONObject2
								.getString("articleid");
						String userkey = listJSONObject2.getString("userkey");
						String articletype = listJSONObject2.getString("articletype");
						String isDoctor = listJSONObject2.getString("isDoctor");
						
						
					
						InteractionEntity in = new InteractionEntity(imageurl,
								username, convalue, typeid, createtime, title,
								keywords, commentNUM, praiseCount, readCount,
								articleid, userkey,articletype,isDoctor);
						newsList.add(in);
					}
				} else {
					newsList = null;

				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			newsList = null;
		}
		return newsList;
	}

	/**
	 * Decodes question entries into the eight-string CommunicationEntity constructor. Null input
	 * gives an empty list; an empty array or a parse error gives null.
	 */
	public static ArrayList<CommunicationEntity> decodeCommunityQuestionList(
			Context context, String jsonStr) {
		ArrayList<CommunicationEntity> newsList = new ArrayList<CommunicationEntity>();
		try {

			if (jsonStr != null) {
				JSONObject listJSONObject = new JSONObject(jsonStr);
				JSONArray listJSONArray = listJSONObject.getJSONArray("list");
				if (listJSONArray != null && listJSONArray.length() != 0) {
					for (int i = 0; i < listJSONArray.length(); i++) {
						JSONObject listJSONObject2 = listJSONArray
								.getJSONObject(i);
						String username = listJSONObject2
								.getString("username");
						String createtime = listJSONObject2
								.getString("createtime");
						String title = listJSONObject2.getString("title");
						String commentNUM = listJSONObject2
								.getString("commentNUM");
						String innerType = listJSONObject2
								.getString("innerType");
						String articleid = listJSONObject2
								.getString("articleid");
						String typeid = listJSONObject2.getString("typeid");
						String userkey = listJSONObject2.getString("userkey");
						// The order of the arguments (title, createtime, username, innerType,
						// commentNUM, articleid, typeid, userkey) must match this overload's
						// parameters. Swapping any two still compiles, because every argument is a
						// String.
						CommunicationEntity CE = new CommunicationEntity(
								title, createtime, username, innerType,
								commentNUM, articleid, typeid, userkey);
						newsList.add(CE);
					}
				} else {
					newsList = null;

				}
			}
		} catch (JSONException ex) {

			ex.printStackTrace();

			newsList = null;
		}
		return newsList;
	}

	/**
	 * Decodes community entries from "list" into CommunitySquareEntity objects with four fields
	 * each. decodeFocusCommunityList is the same apart from the array key.
	 */
	public static ArrayList<CommunitySquareEntity> decodeAllCommunityList(
			Context context, String jsonStr) {
		ArrayList<CommunitySquareEntity> newsList = new ArrayList<CommunitySquareEntity>();
		try {
			if (jsonStr != null) {
				JSONObject listJSONObject = new JSONObject(jsonStr);
				JSONArray listJSONArray = listJSONObject.getJSONArray("list");
				if (listJSONArray != null && listJSONArray.length() != 0) {
					for (int i = 0; i < listJSONArray.length(); i++) {
						JSONObject listJSONObject2 = listJSONArray
								.getJSONObject(i);
						String imageurl = listJSONObject2
								.getString("imageurl");
						String title = listJSONObject2.getString("title");
						String keywords = listJSONObject2.getString("keywords");

						String readCount = listJSONObject2.getString("readNUM");
						// The constructor takes keywords first and title last, which is not the
						// order the keys are read in.
						CommunitySquareEntity CE = new CommunitySquareEntity(
								keywords, readCount, imageurl, title);
						newsList.add(CE);
					}
				} else {
					newsList = null;

				}
			}
		} catch (JSONException ex) {

			ex.printStackTrace();

			newsList = null;
		}
		return newsList;
	}

	/**
	 * Reads from "mylist", not "list". A response carrying only "list" makes getJSONArray throw,
	 * and the method returns null.
	 */
	public static ArrayList<CommunitySquareEntity> decodeFocusCommunityList(
			Context context, String jsonStr) {
		ArrayList<CommunitySquareEntity> newsList = new ArrayList<CommunitySquareEntity>();
		try {
			if (jsonStr != null) {
				JSONObject listJSONObject = new JSONObject(jsonStr);
				JSONArray listJSONArray = listJSONObject.getJSONArray("mylist");
				if (listJSONArray != null && listJSONArray.length() != 0) {
					for (int i = 0; i < listJSONArray.length(); i++) {
						JSONObject listJSONObject2 = listJSONArray
								.getJSONObject(i);
						String imageurl = listJSONObject2
								.getString("imageurl");
						String title = listJSONObject2.getString("title");
						String keywords = listJSONObject2.getString("keywords");

						String readCount = listJSONObject2.getString("readNUM");
						CommunitySquareEntity CE = new CommunitySquareEntity(
								keywords, readCount, imageurl, title);
						newsList.add(CE);
					}
				} else {
					newsList = null;

				}
			}
		} catch (JSONException ex) {

			ex.printStackTrace();

			newsList = null;
		}
		return newsList;
	}

	/**
	 * Decodes name and price pairs into MedicSeacherEntity objects. Price stays a string, so any
	 * numeric parsing is left to the caller. Null input gives an empty list; an empty array or a
	 * parse error gives null.
	 */
	public static ArrayList<MedicSeacherEntity> decodeMedicSeacher(
			Context context, String jsonStr) {
		ArrayList<MedicSeacherEntity> newsList = new ArrayList<MedicSeacherEntity>();
		try {
			if (jsonStr != null) {
				JSONObject listJSONObject = new JSONObject(jsonStr);
				JSONArray listJSONArray = listJSONObject.getJSONArray("list");
				if (listJSONArray != null && listJSONArray.length() != 0) {
					for (int i = 0; i < listJSONArray.length(); i++) {
						JSONObject listJSONObject2 = listJSONArray
								.getJSONObject(i);
						String name = listJSONObject2.getString("name");
						String price = listJSONObject2.getString("price");

						MedicSeacherEntity CE = new MedicSeacherEntity(name,
								price);
						newsList.add(CE);
					}
				} else {
					newsList = null;

				}
			}
		} catch (JSONException ex) {

			ex.printStackTrace();

			newsList = null;
		}
		return newsList;
	}

	/**
	 * Decodes request log entries into AskDoctorEntity objects with nine fields. Null input gives
	 * an empty list; an empty array or a parse error gives null.
	 */
	public static ArrayList<AskDoctorEntity> decodeAskDoctorList(
			Context context, String jsonStr) {
		ArrayList<AskDoctorEntity> newsList = new ArrayList<AskDoctorEntity>();
		try {
			if (jsonStr != null) {
				JSONObject listJSONObject = new JSONObject(jsonStr);
				JSONArray listJSONArray = listJSONObject.getJSONArray("list");
				if (listJSONArray != null && listJSONArray.length() != 0) {
					for (int i = 0; i < listJSONArray.length(); i++) {
						JSONObject listJSONObject2 = listJSONArray
								.getJSONObject(i);
						String userkey = listJSONObject2.getString("userkey");
						String logid = listJSONObject2.getString("logid");
						String touserkey = listJSONObject2
								.getString("touserkey");
						String agree = listJSONObject2.getString("agree");
						String tousername = listJSONObject2
								.getString("tousername");
						String username = listJSONObject2
								.getString("username");
						String usertype = listJSONObject2.getString("usertype");
						String tousertype = listJSONObject2
								.getString("tousertype");
						String applyuserkey = listJSONObject2
								.getString("applyuserkey");
						// The constructor order puts usertype and tousertype before username,
						// which differs from the order the keys are read in.
						AskDoctorEntity AE = new AskDoctorEntity(userkey,
								logid, touserkey, agree, tousername, usertype,
								tousertype, username, applyuserkey);
						// Writes each decoded entity's toString to the Android log at info level,
						// once per entry.
						Log.i("HSL+=====", AE.toString());

						newsList.add(AE);
					}
				} else {
					newsList = null;

				}
			}
		} catch (JSONException ex) {

			ex.printStackTrace();

			newsList = null;
		}
		return newsList;
	}

	/**
	 * Decodes doctor summaries into DoctorListEntity objects with eight fields, logging each one
	 * after it is added. Null input gives an empty list; an empty array or a parse error gives
	 * null.
	 */
	public static ArrayList<DoctorListEntity> decodeDoctorList(Context context,
			String jsonStr) {
		ArrayList<DoctorListEntity> newsList = new ArrayList<DoctorListEntity>();
		try {
			if (jsonStr != null) {
				JSONObject listJSONObject = new JSONObject(jsonStr);
				JSONArray listJSONArray = listJSONObject.getJSONArray("list");
				if (listJSONArray != null && listJSONArray.length() != 0) {
					for (int i = 0; i < listJSONArray.length(); i++) {
						JSONObject listJSONObject2 = listJSONArray
								.getJSONObject(i);
						String username = listJSONObject2
								.getString("username");
						String imageurl = listJSONObject2
								.getString("imageurl");
						String hospital = listJSONObject2
								.getString("hospital");
						String doctordegree = listJSONObject2
								.getString("doctordegree");
						String commentNUM = listJSONObject2
								.getString("commentNUM");
						String praiseCount = listJSONObject2
								.getString("praiseNUM");
						String userkey = listJSONObject2.getString("userkey");
						String departments = listJSONObject2.getString("departments");
						DoctorListEntity CE = new DoctorListEntity(username,
								imageurl, hospital, doctordegree, commentNUM,
								praiseCount, userkey,departments);
						newsList.add(CE);
						Log.i("HSL", "这是newsList===" + CE.toString());
					}
				} else {
					newsList = null;

				}
			}
		} catch (JSONException ex) {

			ex.printStackTrace();

			newsList = null;
		}
		return newsList;
	}

	/**
	 * Reads only the "countNUM" of each entry into the one-argument CommunicationEntity
	 * constructor, so the list holds one count per array element, in order.
	 */
	public static ArrayList<CommunicationEntity> decodeElecCountNUM2List(
			Context context, String jsonStr) {
		ArrayList<CommunicationEntity> newsList = new ArrayList<CommunicationEntity>();
		try {
			if (jsonStr != null) {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray listJsonArray = jsonObject.getJSONArray("list");
				if (listJsonArray != null && listJsonArray.length() != 0) {
					for (int i = 0; i < listJsonArray.length(); i++) {
						JSONObject listJsonObject = listJsonArray
								.getJSONObject(i);
						String countNUM = listJsonObject
								.getString("countNUM");
						CommunicationEntity CE = new CommunicationEntity(
								countNUM);
						newsList.add(CE);
					}
				} else {
					newsList = null;

				}
			}
		} catch (JSONException ex) {

			ex.printStackTrace();

			newsList = null;
		}
		return newsList;
	}

	/**
	 * Decodes note entries that may carry a forwarded note. Forwarded entries are kept only when
	 * the forwarded note has an articleid, and plain entries only when their content is non-empty.
	 * Null input gives an empty list; an empty array or a parse error gives null, even if some
	 * entries were skipped.
	 */
	public static ArrayList<CommunicationEntity> decodeHeartnotesList(
			Context context, String jsonStr) {
		ArrayList<CommunicationEntity> newsList = new ArrayList<CommunicationEntity>();
		try {
			if (jsonStr != null) {
				JSONObject listJSONObject = new JSONObject(jsonStr);
				JSONArray listJSONArray = listJSONObject.getJSONArray("list");
				if (listJSONArray != null && listJSONArray.length() != 0) {
					for (int i = 0; i < listJSONArray.length(); i++) {
						JSONObject listJSONObject2 = listJSONArray
								.getJSONObject(i);
						String articleid = listJSONObject2
								.getString("articleid");
						String title = listJSONObject2.getString("title");
						String content = listJSONObject2.getString("content");
						String contribution = listJSONObject2
								.getString("contributioinvalue");
						String createtime = listJSONObject2
								.getString("createtime");

						String comment = listJSONObject2
								.getString("commentNUM");
						String typeid = listJSONObject2.getString("typeid");
						String imageurl = listJSONObject2
								.getString("imageurl");
						String username = listJSONObject2
								.getString("username");
						String userkey = listJSONObject2.getString("userkey");
						String articletype = listJSONObject2
								.getString("articletype");
						String innertype = listJSONObject2
								.getString("innerType");
						String readCount = listJSONObject2
								.getString("readNUM");

						String praiseNUM = listJSONObject2
								.getString("praiseNUM");

						// Own pictures are joined as "x.jpg:y.jpg:" before the buffer is reused
						// below. piclist is already a separate String by then, so clearing the
						// buffer does not change it.
						StringBuffer buffer = new StringBuffer();
						JSONArray PicArray = listJSONObject2
								.getJSONArray("piclist");
						for (int j = 0; j < PicArray.length(); j++) {
							String s = PicArray.getString(j);
							buffer.append(s + ":");

						}
						String piclist = buffer.toString();

						// These stay null for entries without a forward and are passed to the
						// constructor as null in that case.
						String forwardUsername = null;
						String forwardContent = null;
						String forwardImage = null;

						CommunicationEntity CE = null;

						// isNull is true for a missing key and for JSON null, so only a non-empty
						// "forwardList" array counts as a forward. Only its first element is read.
						if (!listJSONObject2.isNull("forwardList")
								&& listJSONObject2.getJSONArray("forwardList")
										.length() != 0) {
							JSONArray forwardArray = listJSONObject2
									.getJSONArray("forwardList");

							JSONObject fowardJson = forwardArray
									.getJSONObject(0);

							forwardUsername = fowardJson.getString("username");
							String aid = fowardJson.getString("articleid");

							if (aid != null && !aid.equals("")) {// 被转发笔记的articleid为空时跳过该条
								forwardContent = fowardJson.getString("content");

								// The forwarded note's pictures use the key "picList" with a
								// capital L, unlike "piclist" on the entry itself.
								JSONArray fForwardArray = fowardJson
										.getJSONArray("picList");
								// Clears the buffer so that the forwarded pictures are not
								// appended after the entry's own pictures.
								buffer.setLength(0);

								for (int j = 0; j < fForwardArray.length(); j++) {
									String s = fForwardArray.getString(j);
									buffer.append(s + ":");

								}
								forwardImage = buffer.toString();

								CE = new CommunicationEntity(articleid, typeid,
										content, title, userkey, createtime,
										comment, imageurl, piclist,
										contribution, username, articletype,
										forwardUsername, forwardContent,
										forwardImage, innertype, readCount,
										praiseNUM);
							} else {
								// continue skips the add below, so an entry forwarding a note with
								// an empty articleid leaves no trace in the list.
								continue;
							}

						} else {// 内容为空时跳过该条
							// Prints the entry content to standard output before the empty-content
							// check, for every entry without a forward.
							System.out.println("content:" + content);
							if (content != null && !content.equals("")) {
								CE = new CommunicationEntity(articleid, typeid,
										content, title, userkey, createtime,
										comment, imageurl, piclist,
										contribution, username, articletype,
										forwardUsername, forwardContent,
										forwardImage, innertype, readCount,
										praiseNUM);
							} else {
								continue;
							}

						}
						newsList.add(CE);
					}
				} else {
					newsList = null;

				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			newsList = null;
		}
		return newsList;
	}

	/**
	 * Decodes question-style article entries into a thirteen-field CommunicationEntity. Unlike
	 * decodemap2List it does not skip entries with an empty createtime. Null input gives an empty
	 * list; an empty array or a parse error gives null.
	 */
	public static ArrayList<CommunicationEntity> decodemapquesitionList(
			Context context, String jsonStr) {
		ArrayList<CommunicationEntity> newsList = new ArrayList<CommunicationEntity>();
		try {
			if (jsonStr != null) {
				JSONObject listJSONObject = new JSONObject(jsonStr);
				JSONArray listJSONArray = listJSONObject.getJSONArray("list");
				if (listJSONArray != null && listJSONArray.length() != 0) {
					for (int i = 0; i < listJSONArray.length(); i++) {
						JSONObject listJSONObject2 = listJSONArray
								.getJSONObject(i);
						String articleid = listJSONObject2
								.getString("articleid");
						String title = listJSONObject2.getString("title");
						String content = listJSONObject2.getString("content");
						String contribution = listJSONObject2
								.getString("contributioinvalue");

						String createtime = listJSONObject2
								.getString("createtime");

						String comment = listJSONObject2
								.getString("commentNUM");
						String typeid = listJSONObject2.getString("typeid");
						String imageurl = listJSONObject2
								.getString("imageurl");
						String username = listJSONObject2
								.getString("username");
						String readCount = listJSONObject2
								.getString("readNUM");

						String praiseNUM = listJSONObject2
								.getString("praiseNUM");

						String keywords = listJSONObject2
								.getString("keywords");

						StringBuffer buffer = new StringBuffer();
						JSONArray PicArray = listJSONObject2
								.getJSONArray("piclist");
						// getJSONArray throws rather than returning null when "piclist" is
						// missing, so a missing key still ends in the catch.
						if (PicArray != null) {
							for (int j = 0; j < PicArray.length(); j++) {
								String s = PicArray.getString(j);
								buffer.append(s + ":");

							}
						}
						String piclist = buffer.toString();
						// readCount is passed in the fifth position, where the other overloads
						// take userkey. This overload is picked by its thirteen String parameters.
						CommunicationEntity CE = new CommunicationEntity(
								articleid, typeid, content, title, readCount,
								createtime, comment, imageurl, piclist,
								contribution, username, praiseNUM, keywords);
						newsList.add(CE);
					}
				} else {
					newsList = null;

				}
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			newsList = null;
		}
		return newsList;
	}

	/**
	 * Turns a status response into a map. The "status" value is stored as a string, and
	 * "errormessage" is added when status is not "1". Null input gives an empty map, a response
	 * without "status" gives null, and a parse error gives status "0" plus a fixed error message.
	 */
	public static HashMap<String, Object> decodemap(Context context,
			String jsonStr) {
		HashMap<String, Object> hashmap = new HashMap<String, Object>();
		if (jsonStr != null) {
			try {
				JSONObject statusJsonObject = new JSONObject(jsonStr);
				// has gates the whole result: without a "status" key the caller receives null, not
				// a map.
				if (statusJsonObject.has("status")) {
					// String.valueOf makes numeric and string statuses compare alike. For example,
					// both 1 and "1" become "1".
					String status = String
							.valueOf(statusJsonObject.get("status"));

					// For {"status":1} the map holds only status "1". For
					// {"status":0,"errormessage":"e"} it holds status "0" and errormessage "e".
					if (status.equals("1")) {
						hashmap.put("status", status);

					} else {
						hashmap.put("status", status);

						// get throws when "errormessage" is absent. The catch then overwrites
						// status with "0", so {"status":2} alone ends as status "0" with the fixed
						// message.
						hashmap.put("errormessage",
								statusJsonObject.get("errormessage"));
					}

				} else {
					hashmap = null;
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
				// Reuses the map built so far. Keys put before the failure are overwritten here,
				// not cleared.
				hashmap.put("status", "0");

				hashmap.put("errormessage", "解析出错");
			}

		}
		return hashmap;
	}

	/**
	 * Like decodemap, but adds "applyNUM" on success. Null input gives an empty map, a missing
	 * "status" gives null, and a parse error gives status "0" plus a fixed message.
	 */
	public static HashMap<String, Object> decodeApplyNumMap(Context context,
			String jsonStr) {
		HashMap<String, Object> hashmap = new HashMap<String, Object>();
		if (jsonStr != null) {
			try {
				JSONObject statusJsonObject = new JSONObject(jsonStr);
				if (statusJsonObject.has("status")) {
					String status = String
							.valueOf(statusJsonObject.get("status"));
					// applyNUM is read before the status check, so it must be present even on
					// failing responses. Without it, get throws, and the map ends with status "0"
					// and the fixed message.
					String applyNUM = String.valueOf(statusJsonObject
							.get("applyNUM"));
					if (status.equals("1")) {
						hashmap.put("status", status);
						hashmap.put("applyNUM", applyNUM);
					} else {
						hashmap.put("status", status);
						hashmap.put("errormessage",
								statusJsonObject.get("errormessage"));
					}

				} else {
					hashmap = null;
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
				hashmap.put("status", "0");

				hashmap.put("errormessage", "解析出错");
			}

		}
		return hashmap;
	}

	/**
	 * Like decodemap, but also stores "agreestatus" on both the success and the failure path.
	 */
	public static HashMap<String, Object> decodemapAgree(Context context,
			String jsonStr) {
		HashMap<String, Object> hashmap = new HashMap<String, Object>();
		if (jsonStr != null) {
			try {
				JSONObject statusJsonObject = new JSONObject(jsonStr);
				if (statusJsonObject.has("status")) {
					String status = String
							.valueOf(statusJsonObject.get("status"));
					// agreestatus is required on every response; when it is absent, the catch
					// replaces the result with status "0" and the fixed message.
					String agreestatus = String.valueOf(statusJsonObject
							.get("agreestatus"));
					if (status.equals("1")) {
						hashmap.put("status", status);
						hashmap.put("agreestatus", agreestatus);
					} else {
						hashmap.put("status", status);
						hashmap.put("agreestatus", agreestatus);
						hashmap.put("errormessage",
								statusJsonObject.get("errormessage"));

					}

				} else {
					hashmap = null;
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
				hashmap.put("status", "0");

				hashmap.put("errormessage", "解析出错");
			}

		}
		return hashmap;
	}

	/**
	 * Stores only the status string. A response without "status" gives null, and null input gives
	 * an empty map.
	 */
	public static HashMap<String, Object> decodeCollection(Context context,
			String jsonStr) {
		HashMap<String, Object> hashmap = new HashMap<String, Object>();
		if (jsonStr != null) {
			try {
				JSONObject statusJsonObject = new JSONObject(jsonStr);
				if (statusJsonObject.has("status")) {
					String status = String
							.valueOf(statusJsonObject.get("status"));
					hashmap.put("status", status);
				} else {
					hashmap = null;
				}
			} catch (JSONException ex) {
				// Unlike the other status decoders, a parse error leaves the map empty, with no
				// "status" key. Callers reading "status" then get null from the map.
				ex.printStackTrace();

			}

		}
		return hashmap;
	}

	/**
	 * Same steps and outcomes as decodemap: status always stored, errormessage added when status
	 * is not "1", null when "status" is missing, status "0" with a fixed message on a parse error.
	 */
	public static HashMap<String, Object> decodemap2(Context context,
			String jsonStr) {
		HashMap<String, Object> hashmap = new HashMap<String, Object>();
		if (jsonStr != null) {
			try {
				JSONObject statusJsonObject = new JSONObject(jsonStr);
				if (statusJsonObject.has("status")) {
					String status = String
							.valueOf(statusJsonObject.get("status"));

					if (status.equals("1")) {
						hashmap.put("status", status);

					} else {
						hashmap.put("status", status);

						hashmap.put("errormessage",
								statusJsonObject.get("errormessage"));

					}

				} else {
					hashmap = null;
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
				hashmap.put("status", "0");

				hashmap.put("errormessage", "解析出错");
			}

		}
		return hashmap;
	}

	/**
	 * Same steps and outcomes as decodemap and decodemap2, keyed on the same "status" and
	 * "errormessage" fields.
	 */
	public static HashMap<String, Object> decodemap3(Context context,
			String jsonStr) {
		HashMap<String, Object> hashmap = new HashMap<String, Object>();
		if (jsonStr != null) {
			try {
				JSONObject statusJsonObject = new JSONObject(jsonStr);
				if (statusJsonObject.has("status")) {
					String status = String
							.valueOf(statusJsonObject.get("status"));

					if (status.equals("1")) {
						hashmap.put("status", status);

					} else {
						hashmap.put("status", status);

						hashmap.put("errormessage",
								statusJsonObject.get("errormessage"));

					}

				} else {
					hashmap = null;
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
				hashmap.put("status", "0");

				hashmap.put("errormessage", "解析出错");
			}

		}
		return hashmap;
	}

	/**
	 * Splits a colon-joined picture string, as built by the list decoders, into separate names.
	 * The input must not be null, since split is called on it directly.
	 */
	public static List<String> decodemap2ImageList(String jsonStr) {
		List<String> imagelist = new ArrayList<String>();

		// String.split drops trailing empty strings, so "a.jpg:b.jpg:" gives ["a.jpg","b.jpg"]. An
		// empty input gives one empty string, not an empty list.
		String[] img = jsonStr.split(":");

		for (int i = 0; i < img.length; i++) {
			imagelist.add(img[i]);
		}
		return imagelist;
	}

	/**
	 * Decodes comments from "list" into CommentEntity objects with fourteen fields. Null input
	 * gives an empty list; an empty array, a parse error or any entry without "comment" gives
	 * null.
	 */
	public static List<CommentEntity> decodeMapComment(String jsonStr) {
		List<CommentEntity> commentList = new ArrayList<CommentEntity>();

		try {
			if (jsonStr != null) {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if (jsonArray != null && jsonArray.length() != 0) {

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						// One entry lacking "comment" discards the whole result, including entries
						// already decoded.
						if (!object.has("comment")) {
							return null;
						}

						String comment = object.getString("comment");
						String time = object.getString("time");
						String userkey = object.getString("userkey");
						String imageurl = object.getString("imageurl");
						String username = object.getString("username");
						String convalue = object
								.getString("contributioinvalue");
						String reply = object.getString("reply");
						String commentid = object.getString("commentid");
						String isDoctor = object.getString("isDoctor");
						String toUserName = object.getString("toUserName");
						// "praiseNUM" is read twice, and both copies are passed, in the
						// praiseCount slot and in the thirteenth slot.
						String praiseCount = object.getString("praiseNUM");
						String topCommentId = object.getString("topCommentId");
						String praiseNUM  = object.getString("praiseNUM");
						String toUserKey = object.getString("toUserKey");

						CommentEntity commententity = new CommentEntity(
								comment, time, userkey, imageurl, username,
								convalue, reply, commentid, isDoctor,
								toUserName, praiseCount, topCommentId,praiseNUM,toUserKey);
						commentList.add(commententity);
					}
				} else {
					commentList = null;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			commentList = null;
		}

		return commentList;
	}

	/**
	 * Decodes one activity detail object into a DoingDetailEntity with fifteen fields. The result
	 * is null for null input, for a response without "username", and for any missing key among
	 * those read below.
	 */
	public static DoingDetailEntity decodeMapDoingDetailEntity(String jsonStr) {
		DoingDetailEntity doingDetailEntity = null;
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				if (jsonObject.has("username")) {
					String userkey = jsonObject.getString("userkey");
					String title = jsonObject.getString("title");
					String place = jsonObject.getString("place");
					String activetime = jsonObject.getString("activetime");
					String peoplecount = jsonObject.getString("peoplecount");
					String scount = jsonObject.getString("scount");
					String content = jsonObject.getString("content");
					String username = jsonObject.getString("username");
					String imageurl = jsonObject.getString("imageurl");
					String convalue = jsonObject
							.getString("contributioinvalue");
					String activestatus = jsonObject
							.getString("activestatus");
					String activeid = jsonObject.getString("activeid");
					String activetakestatus = jsonObject.getString("activetakestatus");
					String isself  = jsonObject.getString("isself");
					String type  = jsonObject.getString("type");
					// The constructor takes activetakestatus and isself before activeid, which
					// differs from the order the keys are read in.
					doingDetailEntity = new DoingDetailEntity(userkey, title,
							place, activetime, peoplecount, scount, content,
							username, imageurl, convalue, activestatus,activetakestatus,isself,activeid,type);
				} else {
					doingDetailEntity = null;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				doingDetailEntity = null;
			}
		}

		return doingDetailEntity;
	}

	/**
	 * Decodes activity entries into DoingEntity objects with fifteen fields. Null input gives an
	 * empty list; an empty array, a parse error or any entry without "userkey" gives null.
	 */
	public static ArrayList<DoingEntity> decodeMapDoingEntity(String jsonStr) {
		ArrayList<DoingEntity> doingEntityList = new ArrayList<DoingEntity>();
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if (jsonArray != null && jsonArray.length() != 0) {

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);

						if (!object.has("userkey")) {
							return null;
						}
						String userkey = object.getString("userkey");
						String activeid = object.getString("activeid");
						String title = object.getString("title");
						String content = object.getString("content");
						// The "activetime" key is passed in the activity date slot of the
						// constructor.
						String activedate = object.getString("activetime");
						String place = object.getString("place");
						String username = object.getString("username");
						String imageurl = object.getString("imageurl");
						String convalue = object
								.getString("contributioinvalue");
						String peoplecount = object.getString("peoplecount");
						String scount = object.getString("scount");
						String isself = object.getString("isself");
						String orgtype = object.getString("orgtype");
						String type = object.getString("type");
						String createtime = object.getString("createtime");
						
						DoingEntity doingEntity = new DoingEntity(userkey,
								activeid, title, content, activedate, place,
								username, imageurl, convalue, peoplecount,
								scount, isself, orgtype, type, createtime);
						doingEntityList.add(doingEntity);

					}
				} else {
					doingEntityList = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				doingEntityList = null;
			}

		}
		return doingEntityList;
	}

	/**
	 * Decodes a profile object into the sixteen-argument PersonalInformationEntity, including
	 * "sickdegree". It returns null for null input, for a response without "username", and for any
	 * missing key, then logs the decoded entity.
	 */
	public static PersonalInformationEntity decodeMapPersonal(String jsonStr) {
		PersonalInformationEntity personal = null;
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);

				if (!jsonObject.has("username")) {
					personal = null;
				} else {
					String username = jsonObject.getString("username");
					String unreadmsgcount = jsonObject
							.getString("unreadmsgcount");
					// The response key is "articlecount"; only the local variable carries the
					// different spelling.
					String articlecuont = jsonObject.getString("articlecount");
					String imageurl = jsonObject.getString("imageurl");
					String convalue = jsonObject
							.getString("contributioinvalue");
					String fanscount = jsonObject.getString("fanscount");
					String attentioncount = jsonObject
							.getString("attentioncount");
					String collectioncount = jsonObject
							.getString("collectioncount");
					String birthdate = jsonObject.getString("birthdate");
					String sickkinds = jsonObject.getString("sickkinds");
					String sex = jsonObject.getString("sex");
					String type = jsonObject.getString("type");
					String area = jsonObject.getString("area");
					String sharecount = jsonObject.getString("sharecount");
					String attentiontype = jsonObject
							.getString("attentiontype");
					String sickdegree = jsonObject
							.getString("sickdegree");
					
					personal = new PersonalInformationEntity(sex,
							articlecuont, convalue, collectioncount, type,
							unreadmsgcount, sickkinds, username, area,
							fanscount, birthdate, attentiontype, attentioncount,
							sharecount, imageurl,sickdegree);
					Log.i("HSL++++++++++", personal.toString());

				}

			} catch (JSONException e) {
				e.printStackTrace();

				personal = null;
			}
		}

		return personal;
	}
	/**
	 * Decodes a patient profile into a PatientInfoEntity with nine fields and logs each stage of
	 * the decoding. It returns null for null input, for a response without "username", and for a
	 * parse error.
	 */
	public static PatientInfoEntity decodePatientPersonal(String jsonStr) {
		Log.i("HSL", "解析的方法走了");
		PatientInfoEntity personal = null;
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);

				// Logs the whole parsed object, so every field of the response appears in the
				// Android log.
				Log.i("HSL", "json对象："+jsonObject.toString());
				if (!jsonObject.has("username")) {
					personal = null;
				} else {
					Log.i("HSL", "解析json字符串。");

					String username = jsonObject.getString("username");
					
					String imageurl = jsonObject.getString("imageurl");
				
					String birthdate = jsonObject.getString("birthdate");
					String sickkinds = jsonObject.getString("sickkinds");
					String sex = jsonObject.getString("sex");
					String type = jsonObject.getString("type");
					String area = jsonObject.getString("area");
					
				
					String sickdegree = jsonObject
							.getString("sickdegree");
					// "status" is read here as a plain data field passed to the entity, not
					// checked the way the status-map decoders check it.
					String status = jsonObject
							.getString("status");
					
					personal = new PatientInfoEntity(sex,
						type, sickkinds, username, area,
						 birthdate, imageurl,sickdegree,status); 
					Log.i("HSL++++++++++", personal.toString());

				}

			} catch (JSONException e) {
				e.printStackTrace();

				personal = null;
			}
		}

		return personal;
	}

	/**
	 * The same as decodeMapPersonal except that "sickdegree" is neither read nor required, and the
	 * fifteen-argument PersonalInformationEntity constructor is used. A response without that key
	 * still decodes here.
	 */
	public static PersonalInformationEntity decodeMapmin(String jsonStr) {
		PersonalInformationEntity personal;
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);

				if (!jsonObject.has("username")) {
					personal = null;
				} else {
					String username = jsonObject.getString("username");
					String unreadmsgcount = jsonObject
							.getString("unreadmsgcount");
					String articlecuont = jsonObject.getString("articlecount");
					String imageurl = jsonObject.getString("imageurl");
					String convalue = jsonObject
							.getString("contributioinvalue");
					String fanscount = jsonObject.getString("fanscount");
					String attentioncount = jsonObject
							.getString("attentioncount");
					String collectioncount = jsonObject
							.getString("collectioncount");
					String birthdate = jsonObject.getString("birthdate");
					String sickkinds = jsonObject.getString("sickkinds");
					String sex = jsonObject.getString("sex");
					String type = jsonObject.getString("type");
					String area = jsonObject.getString("area");
					String sharecount = jsonObject.getString("sharecount");
					String attentiontype = jsonObject
							.getString("attentiontype");
					personal = new PersonalInformationEntity(sex,
							articlecuont, convalue, collectioncount, type,
							unreadmsgcount, sickkinds, username, area,
							fanscount, birthdate, attentiontype, attentioncount,
							sharecount, imageurl);
					Log.i("HSL", personal.toString());

				}

			} catch (JSONException e) {
				e.printStackTrace();

				personal = null;
			}
		} else {
			personal = null;
		}
		return personal;
	}

	/**
	 * Reads the nested "user" object into a JoinActivityInfoEntity with six fields. Null input, a
	 * missing "user" key or a parse error leaves the result null.
	 */
	public static JoinActivityInfoEntity decodeJoinActivityInfo(String string) {
		JoinActivityInfoEntity mJoinActivityInfoEntity = null;
		if (string != null) {
			try {
				JSONObject jsonObject = new JSONObject(string);
				if (jsonObject.has("user")) {
					JSONObject user = jsonObject.getJSONObject("user");
					String mobile = user.getString("mobile");
					String username = user.getString("username");
					String imageurl = user.getString("imageurl");
					String sex = user.getString("sex");
					String hospital = user.getString("hospital");
					String sickkindsid = user.getString("sickkindsid");

					mJoinActivityInfoEntity = new JoinActivityInfoEntity(
							mobile, username, imageurl, sex, hospital,
							sickkindsid);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return mJoinActivityInfoEntity;
	}

	/**
	 * Decodes a note's detail into an AritleEntity, including the forwarded note when "forward" is
	 * "1". A response without "createtime", null input or any missing key gives null.
	 */
	public static AritleEntity decodeHeartnotesDetails(String jsonStr) {
		AritleEntity aritle;
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);

				if (!jsonObject.has("createtime")) {
					aritle = null;
				} else {

					String createtime = jsonObject.getString("createtime");
					String content = jsonObject.getString("content");
					String convalue = jsonObject
							.getString("contributioinvalue");
					String username = jsonObject.getString("username");
					String image = jsonObject.getString("imageurl");
					String isDoctor = jsonObject.getString("isDoctor");
					String userkey = jsonObject.getString("userkey");
					String praiseStatus = jsonObject.getString("praiseStatus");
				

					StringBuffer buffer = new StringBuffer();

					// The note's own pictures are joined as "a:b:" before the buffer is cleared
					// and reused for the forwarded pictures.
					JSONArray fForwardArray = jsonObject.getJSONArray("piclist");

					for (int j = 0; j < fForwardArray.length(); j++) {
						String s = fForwardArray.getString(j);
						buffer.append(s + ":");

					}

					String piclist = buffer.toString();
					String forwardUsername = null;
					String forwardContent = null;
					String forwardPiclist = null;

					// "forward" must be present. Only the exact string "1" reads the forward
					// fields, and any other value keeps them null.
					String forward = jsonObject.getString("forward");
					if("1".equals(forward)){//如果是转发进来，则取出转发的内容
					 // Only the first forwarded note is used. An empty "forwardList" makes
					 // getJSONObject(0) throw, and the method returns null.
					 JSONArray   forwardArray = jsonObject.getJSONArray("forwardList");
					 JSONObject  fowardJson = forwardArray.getJSONObject(0);
					 forwardUsername = fowardJson.getString("username");
					 forwardContent = fowardJson.getString("content");
					 JSONArray picListElement = fowardJson.getJSONArray("picList");
					 // Clearing the buffer here keeps the note's own pictures out of
					 // forwardPiclist; piclist already holds its own copy.
					 buffer.setLength(0);
					 for (int j = 0; j < picListElement.length(); j++) {
							String s = picListElement.getString(j);
							buffer.append(s + ":");

						}
					   forwardPiclist = buffer.toString();
					   aritle = new AritleEntity(createtime, content,
								convalue, username, image, piclist,forwardUsername,forwardContent,forwardPiclist,forward, isDoctor,userkey,praiseStatus);
					}else{
						// The non-forward branch calls the same constructor with null forward
						// fields, so callers tell the cases apart by the forward value.
						aritle = new AritleEntity(createtime, content,
								convalue, username, image, piclist,forwardUsername,forwardContent,forwardPiclist, forward,isDoctor,userkey,praiseStatus);
						}
						
					}

			} catch (JSONException e) {
				e.printStackTrace();

				aritle = null;
			}
		} else {
			aritle = null;
		}
		return aritle;
	}

	/**
	 * Decodes a full article into the eighteen-argument AritleEntity constructor, using
	 * "createtime" as the gate. Null input, a missing gate key or any missing field gives null.
	 */
	public static AritleEntity decodeMapAritle(String jsonStr) {
		AritleEntity aritle;
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);

				if (!jsonObject.has("createtime")) {
					aritle = null;
				} else {
					String createtime = jsonObject.getString("createtime");
					String title = jsonObject.getString("title");
					String content = jsonObject.getString("content");
					String commentcount = jsonObject.getString("commentNUM");
					String convalue = jsonObject
							.getString("contributioinvalue");
					String collection = jsonObject.getString("collection");
					String username = jsonObject.getString("username");
					String image = jsonObject.getString("imageurl");
					String keywords = jsonObject.getString("keywords");
					String open = jsonObject.getString("open");
					String userkey = jsonObject.getString("userkey");
					String xyStatus = jsonObject.getString("xyStatus");
					String docUserkey = jsonObject.getString("docUserkey");
					// Prints docUserkey to standard output before and after construction, once
					// each.
					System.out.println("...decodeMapAritle()...docUserkey..."+docUserkey);
					String praiseStatus = jsonObject.getString("praiseStatus");
					String isDoctor = jsonObject.getString("isDoctor");
					String screenshot = jsonObject.getString("screenshot");
					String video = jsonObject.getString("video");
					
					StringBuffer buffer = new StringBuffer();
					// Pictures are joined in the same "a:b:" form that decodemap2ImageList splits.
					JSONArray PicArray = jsonObject.getJSONArray("piclist");
					for (int i = 0; i < PicArray.length(); i++) {
						String s = PicArray.getString(i);
						buffer.append(s + ":");

					}
					String piclist = buffer.toString();

					aritle = new AritleEntity(createtime, title, content,
							commentcount, convalue, collection, username,
							image, piclist, keywords, open, userkey,xyStatus,docUserkey,praiseStatus, isDoctor, screenshot,video);
					System.out.println("...decodeMapAritle()...aritle.docUserkey..."+aritle.docUserkey);

				}

			} catch (JSONException e) {
				e.printStackTrace();

				aritle = null;
			}
		} else {
			aritle = null;
		}
		return aritle;
	}
	
	/**
	 * Decodes a column detail into the six-argument AritleEntity constructor. It requires
	 * "createtime" to be present but never reads its value.
	 */
	public static AritleEntity decodeColumnDetail(String jsonStr) {
		AritleEntity aritle;
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);

				if (!jsonObject.has("createtime")) {
					aritle = null;
				} else {
				
					String title = jsonObject.getString("title");
					String content = jsonObject.getString("content");
					String status = jsonObject.getString("status");
					String video = jsonObject.getString("video");
					String collection = jsonObject.getString("collection");

					
					StringBuffer buffer = new StringBuffer();
					JSONArray PicArray = jsonObject.getJSONArray("piclist");
					for (int i = 0; i < PicArray.length(); i++) {
						String s = PicArray.getString(i);
						buffer.append(s + ":");

					}
					String piclist = buffer.toString();

					// Only title, content, piclist, status, video and collection are passed, so
					// other AritleEntity fields depend on that constructor alone.
					aritle = new AritleEntity(title, content,piclist,
							status,video, collection);
					System.out.println("...decodeMapAritle()...aritle.docUserkey..."+aritle.docUserkey);

				}

			} catch (JSONException e) {
				e.printStackTrace();

				aritle = null;
			}
		} else {
			aritle = null;
		}
		return aritle;
	}
	
	/**
	 * Decodes a record into an ElecRecordEntity from title, remark and the joined picture list. As
	 * in decodeColumnDetail, "createtime" must be present but is not read.
	 */
	public static ElecRecordEntity decodeElecRecord(String jsonStr) {
		ElecRecordEntity aritle;
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);

				if (!jsonObject.has("createtime")) {
					aritle = null;
				} else {
				
					String title = jsonObject.getString("title");
					String remark = jsonObject.getString("remark");
					
					StringBuffer buffer = new StringBuffer();
					JSONArray PicArray = jsonObject.getJSONArray("piclist");
					for (int i = 0; i < PicArray.length(); i++) {
						String s = PicArray.getString(i);
						buffer.append(s + ":");

					}
					String piclist = buffer.toString();

					aritle = new ElecRecordEntity(title, remark,piclist);

				}

			} catch (JSONException e) {
				e.printStackTrace();

				aritle = null;
			}
		} else {
			aritle = null;
		}
		return aritle;
	}

	/**
	 * Wraps the "mark" value in an IsApplyedEntity. There is no gate key, so a response without
	 * "mark" gives null through the catch, as does null input.
	 */
	public static IsApplyedEntity decodeMapIsApplyed(String jsonStr) {
		IsApplyedEntity isApplyedEntity;
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);

				String mark = jsonObject.getString("mark");

				isApplyedEntity = new IsApplyedEntity(mark);
			} catch (JSONException e) {
				e.printStackTrace();
				isApplyedEntity = null;
			}

		} else {
			isApplyedEntity = null;
		}
		return isApplyedEntity;
	}

	/**
	 * Decodes doctor entries into DoctorEntity objects with eight fields. Unlike the earlier list
	 * decoders, null input returns null here, as do an empty array, a parse error and any entry
	 * without "username".
	 */
	public static ArrayList<DoctorEntity> decodeMapDoctor(String jsonStr) {
		ArrayList<DoctorEntity> listoctorEntity = new ArrayList<DoctorEntity>();
		try {
			if (jsonStr != null) {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if (jsonArray != null && jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);

						// One entry without "username" throws away the whole list, including the
						// entries decoded before it.
						if (!object.has("username")) {
							return null;
						}
						String username = object.getString("username");
						String imageurl = object.getString("imageurl");
						String city = object.getString("city");
						String departmentname = object
								.getString("departmentname");
						String departmentid = object.getString("departmentid");
						String userkey = object.getString("userkey");
						String attentiontype = object.getString("attentiontype");
						String contributioinvalue = object.getString("contributioinvalue");
						
						DoctorEntity octorEntity = new DoctorEntity(username,
								imageurl, city, departmentname, departmentid,
								userkey, attentiontype, contributioinvalue);
						listoctorEntity.add(octorEntity);

					}
				} else {
					listoctorEntity = null;
				}
			} else {
				listoctorEntity = null;
			}
			return listoctorEntity;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Decodes patient entries into PatientEntity objects with eight fields, with the same null
	 * rules as decodeMapDoctor.
	 */
	public static ArrayList<PatientEntity> decodeMapPatient(String jsonStr) {
		ArrayList<PatientEntity> listpatientEntity = new ArrayList<PatientEntity>();
		try {
			if (jsonStr != null) {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if (jsonArray != null && jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);

						if (!object.has("username")) {
							return null;
						}
						String username = object.getString("username");
						String imageurl = object.getString("imageurl");
						String city = object.getString("city");
						// The sickness kind name and id fill the department name and id slots of
						// the constructor.
						String departmentname = object
								.getString("sickkindsname");
						String departmentid = object.getString("sickkindsid");
						String userkey = object.getString("userkey");
						String attentiontype = object.getString("attentiontype");
						String contributioinvalue = object.getString("contributioinvalue");
						
						PatientEntity patientEntity = new PatientEntity(
								username, imageurl, city, departmentname,
								departmentid, userkey, attentiontype, contributioinvalue);
						listpatientEntity.add(patientEntity);

					}
				} else {
					listpatientEntity = null;
				}
			} else {
				listpatientEntity = null;
			}
			return listpatientEntity;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Decodes a user's article list into PersonalArticleListEntity objects with seven fields. Null
	 * input, an empty array, a parse error or an entry without "articleid" gives null; entries
	 * whose articleid is an empty string are silently dropped.
	 */
	public static ArrayList<PersonalArticleListEntity> decodeMapPersonalArticleList(
			String jsonStr) {
		ArrayList<PersonalArticleListEntity> list = new ArrayList<PersonalArticleListEntity>();
		try {
			if (jsonStr != null) {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if (jsonArray != null && jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);

						if (!object.has("articleid")) {
							return null;
						}
						String articleid = object.getString("articleid");
						String title = object.getString("title");
						String content = object.getString("content");
						StringBuffer buffer = new StringBuffer();
						JSONArray PicArray = object.getJSONArray("piclist");
						for (int j = 0; j < PicArray.length(); j++) {
							String s = PicArray.getString(j);
							buffer.append(s + ":");

						}
						String piclist = buffer.toString();
						String articletype = object.getString("articletype");
						String commentcount = object.getString("commentNUM");
						String createtime = object.getString("createtime");
						// Every field is read before this check, so a dropped entry must still
						// have all of its keys.
						if (!articleid.equals("")) {
							PersonalArticleListEntity personalArticleListEntity = new PersonalArticleListEntity(
									articleid, title, content, piclist,
									articletype, commentcount, createtime);
							list.add(personalArticleListEntity);
						}

					}
				} else {
					list = null;
				}
			} else {
				list = null;
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * The same as decodeMapPersonalArticleList, but additionally keeps only entries whose
	 * articletype matches the filter below.
	 */
	public static ArrayList<PersonalArticleListEntity> decodeMapPersonalAllArticleList(
			String jsonStr) {
		ArrayList<PersonalArticleListEntity> list = new ArrayList<PersonalArticleListEntity>();
		try {
			if (jsonStr != null) {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if (jsonArray != null && jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);

						if (!object.has("articleid")) {
							return null;
						}
						String articleid = object.getString("articleid");
						String title = object.getString("title");
						String content = object.getString("content");
						StringBuffer buffer = new StringBuffer();
						JSONArray PicArray = object.getJSONArray("piclist");
						for (int j = 0; j < PicArray.length(); j++) {
							String s = PicArray.getString(j);
							buffer.append(s + ":");

						}
						String piclist = buffer.toString();
						String articletype = object.getString("articletype");
						String commentcount = object.getString("commentNUM");
						// The filter compares exact strings. For example,
						// {"articleid":"a1","articletype":"13"} is kept, while type "8" or an
						// empty articleid is dropped, and every key above must exist even on
						// dropped entries.
						String createtime = object.getString("createtime");
						// 只保留类型为7、13、14的文章
						if (!"".equals(articleid)
								&& ("7".equals(articletype)
										|| "13".equals(articletype) || "14"
											.equals(articletype))) {
							PersonalArticleListEntity personalArticleListEntity = new PersonalArticleListEntity(
									articleid, title, content, piclist,
									articletype, commentcount, createtime);
							list.add(personalArticleListEntity);
						}
					}
				} else {
					list = null;
				}
			} else {
				list = null;
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * Decodes the user's activities into MyDoingEntity objects with nine fields. Null input, an
	 * empty array, a parse error or an entry without "username" gives null.
	 */
	public static ArrayList<MyDoingEntity> decodeMapMyDoing(String jsonStr) {
		ArrayList<MyDoingEntity> myDoingList = new ArrayList<MyDoingEntity>();
		try {
			if (jsonStr != null) {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if (jsonArray != null && jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);

						if (!object.has("username")) {
							return null;
						}
						String username = object.getString("username");
						String activeid = object.getString("activeid");
						String title = object.getString("title");
						String content = object.getString("content");
						String place = object.getString("place");
						String imageurl = object.getString("imageurl");
						String convalue = object.getString("contributioinvalue");
						String activedate = object.getString("activetime");
						String userkey = object.getString("userkey");
						// userkey is passed first although it is read last.
						MyDoingEntity myDoing = new MyDoingEntity(userkey,username,
								activeid, title, content, place, imageurl,
								convalue, activedate);
						myDoingList.add(myDoing);

					}
				} else {
					myDoingList = null;
				}
			} else {
				myDoingList = null;
			}
			return myDoingList;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Decodes fan or collection entries into FansCollectEntity objects with userkey, username and
	 * imageurl. Null input, an empty array, a parse error or any entry without "userkey" gives
	 * null.
	 */
	public static ArrayList<FansCollectEntity> decodeMapFansCollect(
			String jsonStr) {
		ArrayList<FansCollectEntity> list = new ArrayList<FansCollectEntity>();
		try {
			if (jsonStr != null) {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if (jsonArray != null && jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);

						if (!object.has("userkey")) {
							return null;
						}
						String userkey = object.getString("userkey");
						String username = object.getString("username");
						String imageurl = object.getString("imageurl");
						FansCollectEntity fansCollectEntity = new FansCollectEntity(
								userkey, username, imageurl);
						list.add(fansCollectEntity);

					}
				} else {
					list = null;
				}
			} else {
				list = null;
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Decodes cities into MoreCityEntity objects, taking the city id from the "id" key. Null
	 * input, an empty array or a parse error gives null.
	 */
	public static ArrayList<MoreCityEntity> decodeMoreCity(String jsonStr) {
		ArrayList<MoreCityEntity> list = new ArrayList<MoreCityEntity>();
		try {
			if (jsonStr != null) {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if (jsonArray != null && jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);

						String cityid = object.getString("id");
						String cityname = object.getString("cityname");
						String peoplecount = object.getString("peoplecount");
						MoreCityEntity moreCityEntity = new MoreCityEntity(
								cityid, cityname, peoplecount);
						list.add(moreCityEntity);

					}
				} else {
					list = null;
				}
			} else {
				list = null;
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Decodes friend matches into ExactfriendEntity objects with four fields. Null input, an empty
	 * array, a parse error or any entry without "userkey" gives null.
	 */
	public static ArrayList<ExactfriendEntity> decodeMapExact(String jsonStr) {
		ArrayList<ExactfriendEntity> list = new ArrayList<ExactfriendEntity>();
		try {
			if (jsonStr != null) {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if (jsonArray != null && jsonArray.length() != 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json = jsonArray.getJSONObject(i);

						if (!json.has("userkey")) {
							return null;
						}
						String userkey = json.getString("userkey");
						String imageurl = json.getString("imageurl");
						String username = json.getString("username");
						String city = json.getString("city");
						ExactfriendEntity exactfriendEntity = new ExactfriendEntity(
								userkey, imageurl, username, city);
						list.add(exactfriendEntity);

					}
				} else {
					list = null;
				}
			} else {
				list = null;
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Decodes an update-check response into a map. Six update fields are copied as strings when
	 * status is "1"; any other status stores only status. Null input gives an empty map, while a
	 * missing "status" or a parse error gives null.
	 */
	public static HashMap<String, Object> decodemap_update(Context context,
			String jsonStr) {
		HashMap<String, Object> hashmap = new HashMap<String, Object>();
		if (jsonStr != null) {
			try {
				JSONObject statusJsonObject = new JSONObject(jsonStr);
				if (statusJsonObject.has("status")) {
					String status = String
							.valueOf(statusJsonObject.get("status"));

					if (status.equals("1")) {
						hashmap.put("status", status);
						// Each update field uses get, so all six must exist when status is "1", or
						// the method returns null. The "version" value is stored under the key
						// "newversion".
						String newversion = String.valueOf(statusJsonObject
								.get("version"));
						String hasnew = String.valueOf(statusJsonObject
								.get("hasnew"));
						String uploadaddress = String.valueOf(statusJsonObject
								.get("uploadaddress"));
						String forceupdate = String.valueOf(statusJsonObject
								.get("forceupdate"));
						String isbind = String.valueOf(statusJsonObject
								.get("isbind"));
						String keywords = String.valueOf(statusJsonObject
								.get("keywords"));
						hashmap.put("newversion", newversion);
						hashmap.put("hasnew", hasnew);
						hashmap.put("uploadaddress", uploadaddress);
						hashmap.put("forceupdate", forceupdate);
						hashmap.put("isbind", isbind);
						hashmap.put("keywords", keywords);
					} else {
						// A non-"1" status stores only the status, with no error message, unlike
						// decodemap.
						hashmap.put("status", status);
					}

				} else {
					hashmap = null;
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
				// Unlike decodemap, a parse error yields null here, not a status "0" map.
				hashmap = null;
			}
		}
		return hashmap;
	}

	/**
	 * Decodes friend entries into Send_Friends_Messages_Entity objects with userkey, username and
	 * imageurl. Null input, an empty array, a parse error or an entry without "userkey" gives
	 * null.
	 */
	public static ArrayList<Send_Friends_Messages_Entity> decodemap_send_friends(
			Context context, String jsonStr) {
		ArrayList<Send_Friends_Messages_Entity> newsList = new ArrayList<Send_Friends_Messages_Entity>();
		try {
			if (jsonStr != null) {
				JSONObject listJSONObject = new JSONObject(jsonStr);
				JSONArray listJSONArray = listJSONObject.getJSONArray("list");
				if (listJSONArray != null && listJSONArray.length() != 0) {
					for (int i = 0; i < listJSONArray.length(); i++) {
						JSONObject listJSONObject2 = listJSONArray
								.getJSONObject(i);

						if (!listJSONObject2.has("userkey")) {
							return null;
						}
						String userkey = listJSONObject2.getString("userkey");
						String imageurl = listJSONObject2.getString("imageurl");
						String username = listJSONObject2.getString("username");
						Send_Friends_Messages_Entity CE = new Send_Friends_Messages_Entity(
								userkey, username, imageurl);
						newsList.add(CE);
					}
				} else {
					newsList = null;
				}
			} else {
				newsList = null;
			}
			return newsList;
		} catch (JSONException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the "count" value as a string, or null when the input is null, the key is absent or
	 * parsing fails.
	 */
	public static String decodearicle(String jsonStr) {
		String count = null;
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				if (jsonObject.has("count")) {
					count = jsonObject.getString("count");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return count;
	}

	/**
	 * Decodes a profile into a ChaPersonalEntity with fifteen fields. Null input, a response
	 * without "username" or any missing key among the fifteen gives null.
	 */
	public static ChaPersonalEntity decodechapersonal(String jsonStr) {
		ChaPersonalEntity chaPersonalEntity;
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				if (!jsonObject.has("username")) {
					chaPersonalEntity = null;
				} else {
					String username = jsonObject.getString("username");
					String imageurl = jsonObject.getString("imageurl");
					String sex = jsonObject.getString("sex");
					String type = jsonObject.getString("type");
					String sickkindsid = jsonObject.getString("sickkindsid");
					String birthdate = jsonObject.getString("birthdate");
					String sickdate = jsonObject.getString("sickdate");
					String area = jsonObject.getString("area");
					String departments = jsonObject.getString("departments");
					String hospital = jsonObject.getString("hospital");
					String sickdegree = jsonObject.getString("sickdegree");
					String keywords = jsonObject.getString("keywords");
					String doctordegree = jsonObject.getString("doctordegree");
					String registwhy = jsonObject.getString("registwhy");
					String relationship = jsonObject.getString("relationship");

					chaPersonalEntity = new ChaPersonalEntity(username,
							imageurl, sex, type, sickkindsid, birthdate,
							sickdate, area, departments, hospital, sickdegree,
							keywords, doctordegree, registwhy, relationship);
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
				chaPersonalEntity = null;
			}
		} else {
			chaPersonalEntity = null;
		}

		return chaPersonalEntity;
	}
	/**
	 * Returns "unreadmsgcount" as a string, or null for null input, an absent key or a parse
	 * error.
	 */
	public static String decodeunreadcount(String jsonStr) {
		String unreadcount = null;
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				if (jsonObject.has("unreadmsgcount")) {
					unreadcount = jsonObject.getString("unreadmsgcount");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return unreadcount;
	}

	/**
	 * Builds a BaiduLocateEntity from "cityid" and "peoplecount". Only the presence of "status" is
	 * checked, not its value, so {"status":0,"cityid":"5","peoplecount":"9"} still yields an
	 * entity.
	 */
	public static BaiduLocateEntity decodeVipCount(String jsonStr) {
		BaiduLocateEntity baiduLocateEntity;
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// A response without "status" gives null even when cityid and peoplecount are
				// present.
				if (!jsonObject.has("status")) {
					baiduLocateEntity = null;
				} else {
					String cityid = jsonObject.getString("cityid");
					String peoplecount = jsonObject.getString("peoplecount");
					baiduLocateEntity = new BaiduLocateEntity(cityid,
							peoplecount);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				baiduLocateEntity = null;
			}
		} else {
			baiduLocateEntity = null;
		}

		return baiduLocateEntity;
	}

	/**
	 * Decodes department id and name pairs into DepartmentsEntity objects. Null input gives an
	 * empty list; an empty array or a parse error gives null.
	 */
	public static ArrayList<DepartmentsEntity> decodepart(String jsonStr) {
		ArrayList<DepartmentsEntity> newsList = new ArrayList<DepartmentsEntity>();
		try {

			if (jsonStr != null) {
				JSONObject listJSONObject = new JSONObject(jsonStr);
				JSONArray listJSONArray = listJSONObject.getJSONArray("list");
				if (listJSONArray != null && listJSONArray.length() != 0) {
					for (int i = 0; i < listJSONArray.length(); i++) {
						JSONObject listJSONObject2 = listJSONArray
								.getJSONObject(i);
						String departmentid = listJSONObject2
								.getString("departmentid");
						String departmentname = listJSONObject2
								.getString("departmentname");

						DepartmentsEntity CE = new DepartmentsEntity(
								departmentid, departmentname);
						newsList.add(CE);
					}
				} else {
					newsList = null;

				}
			}
		} catch (JSONException ex) {

			ex.printStackTrace();

			newsList = null;
		}
		return newsList;
	}

	/**
	 * Reads "sickkindsid" and "sickkinds" into SickEntity objects. Null input gives an empty list;
	 * an empty array or a parse error gives null.
	 */
	public static ArrayList<SickEntity> decosick(String jsonStr) {
		ArrayList<SickEntity> newsList = new ArrayList<SickEntity>();
		try {

			if (jsonStr != null) {
				JSONObject listJSONObject = new JSONObject(jsonStr);
				JSONArray listJSONArray = listJSONObject.getJSONArray("list");
				if (listJSONArray != null && listJSONArray.length() != 0) {
					for (int i = 0; i < listJSONArray.length(); i++) {
						JSONObject listJSONObject2 = listJSONArray
								.getJSONObject(i);
						String departmentid = listJSONObject2
								.getString("sickkindsid");
						String departmentname = listJSONObject2
								.getString("sickkinds");

						SickEntity CE = new SickEntity(departmentid,
								departmentname);
						newsList.add(CE);
					}
				} else {
					newsList = null;

				}
			}
		} catch (JSONException ex) {

			ex.printStackTrace();

			newsList = null;
		}
		return newsList;
	}

	/**
	 * Returns "money" as a string, or null when the input is null, the key is absent or parsing
	 * fails. Numeric values come back in their string form.
	 */
	public static String decodeMoney(String jsonStr) {
		String money = null;
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);

				if (jsonObject.has("money")) {
					money = jsonObject.getString("money");

				} else {
					money = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return money;
	}
	/**
	 * Decodes replies to the user's comments into CommentmineEntity objects with ten fields. Null
	 * input gives an empty list; an empty array or a parse error gives null.
	 */
	public static ArrayList<CommentmineEntity> decodeCommentmineList(
			Context context, String jsonStr) {
		ArrayList<CommentmineEntity> newsList = new ArrayList<CommentmineEntity>();

		try {
			if (jsonStr != null) {
				JSONObject messageJSONObject = new JSONObject(jsonStr);
				JSONArray messageJSONArray = messageJSONObject
						.getJSONArray("list");
				if (messageJSONArray != null && messageJSONArray.length() != 0) {
					// The length is read once before the loop; the array is not changed inside it,
					// so the bound stays correct.
					int arraylength = messageJSONArray.length();

					for (int i = 0; i < arraylength; i++) {
						JSONObject newsMessageJSONObject = messageJSONArray
								.getJSONObject(i);
						// The response key names (commentUsername, commentUserImageUrl,
						// commentUserComment, myComment) differ from those in decodeMapComment, so
						// the two decoders are not interchangeable.
						String commentName = newsMessageJSONObject
								.getString("commentUsername");
						String imageUrl = newsMessageJSONObject
								.getString("commentUserImageUrl");

						String commentArtical = newsMessageJSONObject
								.getString("commentUserComment");

						String artical = newsMessageJSONObject
								.getString("myComment");
						String commentTime = newsMessageJSONObject
								.getString("createtime");


						String articleType = newsMessageJSONObject
								.getString("articleType");
						String articleid = newsMessageJSONObject
								.getString("articleid");
						String commentUserCommentid = newsMessageJSONObject
								.getString("commentUserCommentid");

						String commentUserkey = newsMessageJSONObject
								.getString("commentUserkey");
						
						String topCommentId = newsMessageJSONObject.getString("topCommentId");

						// The image URL comes first in the constructor, ahead of the name and
						// time, which is not the order the keys are read in.
						CommentmineEntity commentmineEntity = new CommentmineEntity(
								imageUrl, commentName, commentTime,
								commentArtical, artical, articleType,
								articleid,commentUserCommentid,commentUserkey, topCommentId);

						newsList.add(commentmineEntity);

					}

				} else {
					newsList = null;
				}

			}

		} catch (JSONException ex) {
			ex.printStackTrace();
			newsList = null;
		}
		return newsList;
	}

}
