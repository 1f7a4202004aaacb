/*
 * Builds a navigation back stack from a NavController. The constructor takes the context, a launch
 * intent and the graph. The caller then fills the destination list, and buildTaskStack resolves
 * each destination in the graph by breadth-first search and packs the id path and arguments into
 * that intent. The same class also tracks cache resources through weak references in a key map and
 * hands released ones to an engine listener. It writes a request description as JSON. It also
 * builds an emoji lookup tree from a metadata list. Each method casts the fields to the types its
 * constructor stored, so calling a method meant for another constructor throws ClassCastException.
 */
package app.ui.binding;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Base64;
import android.util.JsonWriter;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.TaskStackBuilder;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

import emoji.EmojiMetadata;
import emoji.MetadataItem;
import emoji.MetadataNode;

import engine.Engine;
import engine.EngineResource;
import engine.ResourceListener;
import engine.ResourceWeakReference;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import json.JsonWritable;

import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import navigation.DeepLinkDestination;

import ua.n_2;

// The four fields are shared by several unrelated roles; what they hold depends on the constructor used.
public class NavDeepLinkBuilder implements ViewBinding, JsonWritable {
   public Object origin;
   public Object intent;
   public Object graph;
   public Object destinations;

   /**
    * An Activity context gets an explicit intent for its own class. Any other context falls back
    * to the package's launch intent, or to an empty Intent when the package has none.
    */
   public NavDeepLinkBuilder(NavController navController) {
      Context context = navController.getContext();
      this.origin = context;
      Intent launchIntent;
      if (context instanceof Activity) {
         launchIntent = new Intent(context, context.getClass());
      } else {
         launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
         if (launchIntent == null) {
            launchIntent = new Intent();
         }
      }

      // NEW_TASK together with CLEAR_TASK makes the deep link start a fresh task instead of
      // stacking on an existing one.
      launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      this.intent = launchIntent;
      this.destinations = new ArrayList<>();
      this.graph = navController.getGraph();
   }

   /**
    * Expects intent to hold a HashMap from Key to reference and graph to hold the ReferenceQueue.
    * A displaced reference for the same key has its resource nulled and is cleared. A later
    * releaseReference on it then returns at the null-resource check without notifying the
    * listener.
    */
   public synchronized void trackResource(Key key, EngineResource resource) {
      ResourceWeakReference reference = new ResourceWeakReference(key, resource, (ReferenceQueue) this.graph);
      ResourceWeakReference previous = (ResourceWeakReference) ((HashMap) this.intent).put(key, reference);
      if (previous != null) {
         previous.resource = null;
         previous.clear();
      }
   }

   /**
    * Map removal and the field reads run under the lock. The listener call happens outside it, so
    * a slow callback does not block trackResource. Nothing is reported when the reference is not
    * cacheable or its resource is already gone.
    */
   public void releaseReference(ResourceWeakReference reference) {
      Resource resource;
      synchronized (this) {
         ((HashMap) this.intent).remove(reference.key);
         if (!reference.isCacheable) {
            return;
         }
         resource = reference.resource;
         if (resource == null) {
            return;
         }
      }

      // Wraps the still-strong resource in a new EngineResource under the same key, with
      // destinations as its listener, before handing it to the engine.
      EngineResource released = new EngineResource(resource, true, false, reference.key, (ResourceListener) this.destinations);
      ResourceListener listener = (ResourceListener) this.destinations;
      Key key = reference.key;
      ((Engine) listener).onResourceReleased(key, released);
   }

   /**
    * Requires graph to be set and at least one destination added, otherwise IllegalStateException
    * is thrown. Any destination id missing from the graph throws IllegalArgumentException,
    * carrying its display name.
    */
   public TaskStackBuilder buildTaskStack() {
      NavGraph navGraph = (NavGraph) this.graph;
      if (navGraph == null) {
         throw new IllegalStateException("You must call setGraph() before constructing the deep link");
      }
      ArrayList destinationList = (ArrayList) this.destinations;
      if (destinationList.isEmpty()) {
         throw new IllegalStateException("You must call setDestination() or addDestination() before constructing the deep link");
      }
      ArrayList deepLinkIds = new ArrayList<>();
      ArrayList deepLinkArgs = new ArrayList<>();
      Iterator iterator = destinationList.iterator();
      NavDestination previousDestination = null;
      Context context = (Context) this.origin;

      while (iterator.hasNext()) {
         DeepLinkDestination destination = (DeepLinkDestination) iterator.next();
         int destinationId = destination.destinationId;
         NavDestination node = this.findDestination(destinationId);
         if (node == null) {
            String displayName = NavDestination.getDisplayName(context, destinationId);
            throw new IllegalArgumentException("Navigation destination " + displayName + " cannot be found in the navigation graph " + navGraph);
         }

         // Each destination adds its whole id path, built relative to the previous destination.
         // Each id in that path carries that destination's arguments, so deepLinkIds and
         // deepLinkArgs stay the same length. Example: a path of two ids adds two ids and two
         // copies of the arguments.
         int[] ids = node.buildDeepLinkIds(previousDestination);
         int length = ids.length;
         for (int index = 0; index < length; index++) {
            deepLinkIds.add(Integer.valueOf(ids[index]));
            deepLinkArgs.add(destination.arguments);
         }

         previousDestination = node;
      }

      int[] idArray = CollectionsKt.toIntArray(deepLinkIds);
      Intent launchIntent = (Intent) this.intent;
      launchIntent.putExtra("android-support-nav:controller:deepLinkIds", idArray);
      launchIntent.putParcelableArrayListExtra("android-support-nav:controller:deepLinkArgs", deepLinkArgs);
      TaskStackBuilder taskStack = TaskStackBuilder.create(context);
      // A copy goes onto the stack, while launchIntent itself is attached below as an extra to
      // each stacked intent.
      Intent nextIntent = new Intent(launchIntent);
      ComponentName component = nextIntent.getComponent();
      // Without an explicit component the copy is resolved through the package manager. addParentStack is only
      // called when some component is found.
      if (component == null) {
         component = nextIntent.resolveActivity(context.getPackageManager());
      }
      if (component != null) {
         taskStack.addParentStack(component);
      }
      taskStack.addNextIntent(nextIntent);
      int size = taskStack.getIntentCount();
      // editIntentAt can return null, and those slots are skipped.
      for (int index = 0; index < size; index++) {
         Intent stackIntent = taskStack.editIntentAt(index);
         if (stackIntent != null) {
            stackIntent.putExtra("android-support-nav:controller:deepLinkIntent", launchIntent);
         }
      }
      return taskStack;
   }

   /**
    * Breadth-first search from the graph root, matching on id. The first match wins, so a shallower
    * node beats a deeper one with the same id. Returns null when nothing matches.
    */
   public NavDestination findDestination(int destinationId) {
      ArrayDeque queue = new ArrayDeque();
      NavGraph navGraph = (NavGraph) this.graph;
      // Throws NullPointerException when no graph is set, instead of searching.
      Intrinsics.checkNotNull(navGraph);
      queue.addLast(navGraph);

      while (!queue.isEmpty()) {
         NavDestination node = (NavDestination) queue.removeFirst();
         if (node.getId() == destinationId) {
            return node;
         }

         // Only NavGraph nodes have children, so plain destinations end their branch here.
         if (node instanceof NavGraph) {
            Iterator children = ((NavGraph) node).iterator();

            while (children.hasNext()) {
               queue.addLast((NavDestination) children.next());
            }
         }
      }

      return null;
   }

   /**
    * Wraps the current serializers and deserializers with the given ones and returns a new builder
    * that shares origin and intent. This method assigns no field of the receiver.
    */
   public NavDeepLinkBuilder withSerializers(m9.l_2 serializer, m9.l_2 deserializer) {
      ua.t_2 paramMeta = (ua.t_2) this.intent;
      n_2 serializers = (n_2) this.graph;
      n_2 wrappedSerializers = new n_2(new m8.h_2(serializers, 2, serializer));
      m0.a_2 deserializers = (m0.a_2) this.destinations;
      m0.a_2 wrappedDeserializers = new m0.a_2(29, new p8.g_2(deserializers, 1, deserializer));
      return new NavDeepLinkBuilder((String) this.origin, paramMeta, wrappedSerializers, wrappedDeserializers);
   }

   /**
    * Expects origin as the uri String, intent as the verb String, graph as the header Map and
    * destinations as an optional body byte array. The result is a params object that holds a
    * firstline object with uri and verb, then the headers, then the Base64 body only when the body
    * is not null.
    */
   @Override
   public void writeJson(JsonWriter writer) throws IOException {
      writer.name("params").beginObject();
      writer.name("firstline").beginObject();
      writer.name("uri").value((String) this.origin);
      writer.name("verb").value((String) this.intent);
      writer.endObject();
      json.JsonHeaders.write(writer, (Map) this.graph);
      byte[] body = (byte[]) this.destinations;
      if (body != null) {
         writer.name("body").value(Base64.encodeToString(body, Base64.DEFAULT));
      }

      writer.endObject();
   }

   /**
    * Runs the same lookup that buildTaskStack runs but builds nothing. It throws on the first
    * destination absent from the graph.
    */
   public void validateDestinations() {
      for (DeepLinkDestination destination : (ArrayList<DeepLinkDestination>) this.destinations) {
         int destinationId = destination.destinationId;
         if (this.findDestination(destinationId) == null) {
            String displayName = NavDestination.getDisplayName((Context) this.origin, destinationId);
            throw new IllegalArgumentException("Navigation destination " + displayName + " cannot be found in the navigation graph " + this.graph);
         }
      }
   }

   /**
    * Leaves all four fields null for callers that fill them directly.
    */
   public NavDeepLinkBuilder() {
   }

   public NavDeepLinkBuilder(String location, ua.t_2 paramMeta, n_2 serializers, m0.a_2 deserializers) {
      this.origin = location;
      this.intent = paramMeta;
      this.graph = serializers;
      this.destinations = deserializers;
   }

   /**
    * destinations holds the typeface, origin the metadata list, and graph a MetadataNode sized 1024.
    */
   public NavDeepLinkBuilder(Typeface typeface, emoji.MetadataList metadataList) {
      super();
      this.destinations = typeface;
      this.origin = metadataList;
      this.graph = new MetadataNode(1024);
      // A zero field offset means the vector is absent, so charCount stays 0 and the char array is
      // empty. Otherwise the stored relative offset is followed and the vector length is read.
      int fieldOffset = metadataList.offset(6);
      int charCount = 0;
      if (fieldOffset != 0) {
         int vectorOffset = fieldOffset + metadataList.position;
         charCount = metadataList.buffer.getInt(vectorOffset + metadataList.buffer.getInt(vectorOffset));
      }

      // Two chars are reserved per item because a supplementary codepoint needs a surrogate pair.
      // Item 3, for example, writes to slot 6, and to slot 7 as well when it is supplementary.
      this.intent = new char[charCount * 2];
      // Reads the same vector length again, so the loop count matches the slots sized above.
      int itemCount = metadataList.offset(6);
      if (itemCount == 0) {
         itemCount = 0;
      } else {
         itemCount += metadataList.position;
         itemCount = metadataList.buffer.getInt(itemCount + metadataList.buffer.getInt(itemCount));
      }

      for (int index = 0; index < itemCount; ++index) {
         EmojiMetadata metadata = new EmojiMetadata(this, index);
         MetadataItem item = metadata.getMetadataItem();
         // An absent codepoint field reads as 0, and the character written is U+0000.
         int codepoint = item.offset(4);
         if (codepoint != 0) {
            codepoint = item.buffer.getInt(codepoint + item.position);
         } else {
            codepoint = 0;
         }

         Character.toChars(codepoint, (char[]) this.intent, index * 2);
         // A length of zero or less throws IllegalArgumentException before put. This keeps
         // codepointsLength - 1 from going negative.
         androidx.core.util.Preconditions.checkArgument(metadata.getCodepointsLength() > 0, "invalid metadata codepoint length");
         int codepointsLength = metadata.getCodepointsLength();
         ((MetadataNode) this.graph).put(metadata, 0, codepointsLength - 1);
      }

   }

   /**
    * Casts origin, which is a ConstraintLayout only when the four-Object constructor stored one
    * there. Instances from the other constructors throw ClassCastException here.
    */
   @Override
   public View getRoot() {
      return (ConstraintLayout) this.origin;
   }

   /**
    * Stores the four values unchecked. Which methods work afterwards depends on the runtime types
    * passed here.
    */
   public NavDeepLinkBuilder(Object origin, Object intent, Object graph, Object destinations) {
      this.origin = origin;
      this.intent = intent;
      this.graph = graph;
      this.destinations = destinations;
   }
}
