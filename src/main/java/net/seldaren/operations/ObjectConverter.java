/*
 * Wraps Gson: each converter keeps one Gson that turns a model into JSON and turns JSON into an
 * object of the given class.
 */
package net.seldaren.operations;

import com.google.gson.Gson;

/**
 * this class converts the models to the json strings of the web service and back
 */
public class ObjectConverter<T> {

	private Gson gson = new Gson();

	public String getClassString(T object) {
		return gson.toJson(object);
	}

	public T getClassObject(String jsonString, Class<T> classOfT) {
		return gson.fromJson(jsonString, classOfT);
	}
}
