/*
 * Bundles several unrelated helpers in one class, and each constructor picks one role by setting
 * the int type and filling the generic slots flag, value and extra with that role's state. The
 * roles include an SVG stylesheet parser and selector matcher, a Glide request tracker, an
 * ImageReader wrapper guarded by a lock object, a MediaCodec adapter factory, a Gson-style object
 * constructor lookup, a stream iterator, a listener registry, an index printer and an alert dialog
 * builder. In the parser, parseStylesheet drives parseAtRule and parseRuleSet, which may call
 * parseStylesheet again for @media blocks. Matching starts at matchSelector and walks the ancestor
 * chain through matchAncestors, matchSelectorAt, matchCompound and indexOfSibling. Each method
 * casts the slots to the types its own role's constructor stored, so it only works on an instance
 * built for that role.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import audio.NoisyReceiver;
import audio.StickerManager;

import streams.StreamBuffer;
import streams.StreamIterator;

import app.ad.AlertButtonListener;
import app.ad.JsonObjectWrapper;
import app.ad.AlertCancelListener;
import app.ad.AdMessage;
import app.ad.BridgeMessageTask;
import app.ad.AdServices;
import app.ad.MatchContext;
import app.ad.AdUtils;
import app.ad.AlertShowHandler;

import java.util.Objects;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.Vector;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ScheduledFuture;

import app.option.Releasable;

import mobi.cylerix.gpstimecamera.R;

import svg.Attribute;
import svg.CssParseException;
import svg.CssScanner;
import svg.MediaType;
import svg.PseudoClass;
import svg.Rule;
import svg.RuleSource;
import svg.Selector;
import svg.SimpleSelector;
import svg.Style;
import svg.StyleParser;
import svg.SvgContainer;
import svg.SvgElement;
import svg.SvgNode;

import user.UserDataSource;

import app.session2.StreamQueue;

import sticker.StickerItemListener;

import rules.RuleList;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.util.GlideSuppliers;

import tools.ParticleItem;
import tools.ToolType;

import camera.CameraViewHolder;

import app.core.AdController;

import emoji.EmojiPageBinding;

import toolbar.ToolbarBinding;

import image.ImageAvailableListener;
import image.ImageWrapper;

import concurrent.TaskExecutor;

import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;
import codec.AdapterFactory;
import codec.CodecAdapter;
import codec.ThreadSupplier;

import com.google.android.exoplayer2.util.TraceUtil;

import com.google.common.base.Supplier;

import json.FieldPath;
import json.PathNode;

import common.Util;

import events.Listener;

import descriptor.CollectionFactory;
import descriptor.Descriptor;
import descriptor.IndexVisitor;
import descriptor.Printer;

import reflect.EnumMapFactory;
import reflect.EnumSetFactory;
import reflect.FailingFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.ReflectionAccessFilterHelper;
import com.google.gson.internal.reflect.ReflectionHelper;
import com.google.gson.reflect.TypeToken;

import errors.MessageFactory;

import creation.ConstructorFactory;

import defaults.DefaultFactory;

import checks.Failures;

import chars.CharUtils;

public class AppHelper
		implements Releasable, AdapterFactory, IndexVisitor, StreamIterator {
	/**
	 * Lazily created by getInstance; volatile so the double-checked locking there never hands out
	 * a partly built object.
	 */
	public volatile static AppHelper instance;
	/**
	 * Role tag set by the constructors; toString switches on it, with 3 for the request tracker
	 * and 10 for the constructor lookup.
	 */
	public int type;
	public boolean flag;
	/**
	 * Role payload, for example the target media type, the pending request set, the ImageReader,
	 * the listener Vector, the creator map or the StringBuilder.
	 */
	public Object value;
	/**
	 * Second role payload, for example the rule source, the set of all requests, the image
	 * reader's lock object, the filter list, the StreamQueue or the FieldPath.
	 */
	public Object extra;

	/**
	 * Reads a comma-separated list of ASCII-letter words and keeps those that name a MediaType
	 * constant. For "screen, foo {" it returns [screen] and leaves the scanner at '{'. If the
	 * first character is not a letter, it returns an empty list and consumes nothing.
	 */
	public static ArrayList parseIdentifiers(CssScanner scanner) {
		ArrayList arrayList = new ArrayList();
		while (!scanner.empty()) {
			boolean atEnd = scanner.empty();
			String identifier = null;
			if (!atEnd) {
				// An identifier must start with a letter, and the loop extends it while advance
				// returns codes 65–90 or 97–122 (A–Z, a–z), so digits and hyphens end it.
				int start = scanner.position;
				char first = ((String) scanner.input).charAt(start);
				if ((first >= 'A' && first <= 'Z') || (first >= 'a' && first <= 'z')) {
					int next;
					for (next = scanner.advance(); (next >= 65 && next <= 90) || (next >= 97 && next <= 122); next = scanner.advance()) {
					}
					identifier = ((String) scanner.input).substring(start, scanner.position);
				} else {
					// Restores the start so a non-letter is left for the caller.
					scanner.position = start;
				}
			}
			if (identifier == null) {
				break;
			}
			try {
				// valueOf needs an exact, case-sensitive constant name; any other word throws and
				// is dropped by the catch.
				MediaType mediaType = MediaType.valueOf(identifier);
				arrayList.add(mediaType);
			} catch (IllegalArgumentException illegalArgumentException) {
				// unknown media types are skipped
			}
			// The list continues only while a comma separator is found; otherwise the scanner
			// stays at the following token, such as '{' or ';'.
			if (scanner.skipCommaWhitespace()) continue;
			break;
		}
		return arrayList;
	}

	public final void parseAtRule(RuleList ruleList, CssScanner scanner) throws CssParseException {
		String str = scanner.nextIdentifier();
		scanner.skipWhitespace();
		if (str == null) {
			// An '@' not followed by an identifier cannot be skipped safely, so parsing stops
			// here.
			throw new CssParseException("Invalid '@' rule");
		}
		// A true flag means parsing is already inside a matched @media block, which sends nested
		// @media and @import rules to the skipping branch.
		boolean shouldAppendToStringBuilder = this.flag;
		if (!shouldAppendToStringBuilder && str.equals("media")) {
			ArrayList parsedIdentifiers = parseIdentifiers(scanner);
			if (!scanner.consumeChar('{')) {
				throw new CssParseException("Invalid @media rule: missing rule set");
			}
			scanner.skipWhitespace();
			// With the no-argument constructor this is screen. For "@media print, screen {", the
			// loop finds screen and adds the block's rules; a list with neither all nor screen
			// falls through to the drop path.
			MediaType screen = (MediaType) this.value;
			boolean matched = false;
			for (MediaType attributeValue : (ArrayList<MediaType>) parsedIdentifiers) {
				if (attributeValue != MediaType.all && attributeValue != screen) {
					continue;
				}
				matched = true;
				// Set only around the recursive parse so that at-rules inside the block are
				// skipped, and cleared before returning to the top level.
				this.flag = true;
				RuleList stylesheet = parseStylesheet(scanner);
				ruleList.addAll(stylesheet);
				this.flag = false;
				break;
			}
			// a rule set for other media is still read, then dropped
			if (!matched) {
				parseStylesheet(scanner);
			}
			// At end of input the closing brace may be missing without an error.
			if (!scanner.empty() && !scanner.consumeChar('}')) {
				throw new CssParseException("Invalid @media rule: expected '}' at end of rule set");
			}
		} else if (this.flag || !str.equals("import")) {
			// Counts brace depth. A ';' ends the rule only at depth 0. For "x { a { } } y", the
			// depth rises to 2 and falls back to 0 at the second '}', where skipping stops and
			// leaves " y". A '}' at depth 0 is passed over.
			int numMissingTokens = 0;
			Log.w("CSSParser", String.format("Ignoring @%s rule", str));
			// skip up to a top-level ';' or the end of the rule's block
			while (!scanner.empty()) {
				int intValue = scanner.nextChar();
				if (intValue == 59 && numMissingTokens == 0) {
					break;
				} else if (intValue == 123) {
					++numMissingTokens;
					continue;
				} else {
					if (intValue != 125 || numMissingTokens <= 0 || --numMissingTokens != 0)
						continue;
					break;
				}
			}
		} else {
			StringBuilder stringBuilder;
			String url = null;
			if (!scanner.empty()) {
				int start = scanner.position;
				// The url( form is tried first; a plain quoted string is the fallback at the next
				// step.
				boolean startsWith = scanner.consumeText("url(");
				if (startsWith) {
					scanner.skipWhitespace();
					// url() may wrap a quoted string; if it does not, the unquoted characters are
					// collected below.
					String quotedString = scanner.nextQuotedString();
					if (quotedString == null) {
						stringBuilder = new StringBuilder();
						while (!scanner.empty()) {
							char nextChar = ((String) scanner.input).charAt(scanner.position);
							boolean noMoreURLChars = true;
							// An unquoted URL stops at a quote, a parenthesis, whitespace or a
							// control character.
							if (nextChar != '\'' &&
									nextChar != '\"' &&
									nextChar != '(' &&
									nextChar != ')' &&
									CharUtils.isWhitespace(nextChar) == false &&
									Character.isISOControl((int) nextChar) == false) {
								noMoreURLChars = false;
							}
							if (noMoreURLChars) {
								break;
							}
							scanner.position += 1;
							// After a backslash, an escaped line break is dropped and a hex escape
							// becomes one character. Any other character is kept as written, and a
							// backslash at end of input adds nothing.
							if (nextChar == '\\') {
								if (scanner.empty()) continue;
								String text = (String) scanner.input;
								int x = scanner.position;
								scanner.position = x + 1;
								nextChar = text.charAt(x);
								if (nextChar == '\n' || nextChar == '\r' || nextChar == '\f') continue;
								// escapes of up to six hex digits stand for one character
								int styleNumber = CssScanner.hexValue(nextChar);
								if (styleNumber != -1) {
									for (int i = 1; i <= 5 && !scanner.empty(); ++i) {
										String digits = (String) scanner.input;
										int z = scanner.position;
										char nibble = digits.charAt(z);
										int nibbleValue = CssScanner.hexValue(nibble);
										if (nibbleValue == -1) {
											break;
										}
										scanner.position += 1;
										styleNumber = styleNumber * 16 + nibbleValue;
									}
									stringBuilder.append((char) styleNumber);
									continue;
								}
							}
							stringBuilder.append(nextChar);
						}
						// An empty unquoted URL counts as no URL, the same as a failed quoted
						// string.
						quotedString = stringBuilder.length() == 0 ? null : stringBuilder.toString();
					}
					if (quotedString == null) {
						// Rewinding to before "url(" lets the quoted-string form be tried from the
						// same place.
						scanner.position = start;
					} else {
						scanner.skipWhitespace();
						if (!scanner.empty() && !scanner.consumeText(")")) {
							scanner.position = start;
						} else {
							url = quotedString;
						}
					}
				}
			}
			if (url == null) {
				url = scanner.nextQuotedString();
			}
			if (url == null) {
				throw new CssParseException("Invalid @import rule: expected string or url()");
			}
			scanner.skipWhitespace();
			// A media list after @import is read so it is not mistaken for the terminator, but its
			// result is not kept.
			parseIdentifiers(scanner);
			if (!scanner.empty()) {
				boolean terminated = scanner.consumeChar(';');
				if (!terminated) {
					throw new CssParseException("Invalid @media rule: expected '}' at end of rule set");
				}
			}
		}
		// Runs after all three branches, so the next token starts at non-whitespace.
		scanner.skipWhitespace();
	}

	/**
	 * Returns false without consuming a block when no selector group is found; parseStylesheet
	 * uses that to stop. Otherwise all declarations go into one Style, and that Style is shared by
	 * one Rule per selector in the group.
	 */
	public final boolean parseRuleSet(RuleList ruleList, CssScanner scanner) throws CssParseException {
		ArrayList arrayList = scanner.nextSelectorGroup();
		if (arrayList != null && !arrayList.isEmpty()) {
			if (!scanner.consumeChar('{')) {
				throw new CssParseException("Malformed rule block: expected '{'");
			}
			scanner.skipWhitespace();
			Style style = new Style();
			do {
				String property = scanner.nextIdentifier();
				scanner.skipWhitespace();
				if (!scanner.consumeChar(':')) {
					throw new CssParseException("Expected ':'");
				}
				scanner.skipWhitespace();
				int start, end;
				String propertyValue = null;
				if (!scanner.empty()) {
					// end tracks one past the last non-whitespace character, so trailing blanks
					// are trimmed. "red  ;" gives the value "red".
					end = start = scanner.position;
					int ch = ((String) scanner.input).charAt(start);
					// the value runs up to ';', '}', '!' or a line break, trailing blanks excluded
					while (true) {
						// The codes 59, 125, 33, 10 and 13 are ';', '}', '!', '\n' and '\r'.
						if (ch == -1 || ch == 59 || ch == 125 || ch == 33 || ch == 10 || ch == 13) break;
						if (CharUtils.isWhitespace(ch) == false) {
							end = scanner.position + 1;
						}
						ch = scanner.advance();
					}
					int position = scanner.position;
					// Nothing was read when the value starts with a terminator, so the position is
					// restored and the declaration fails.
					if (position > start) {
						propertyValue = ((String) scanner.input).substring(start, end);
					} else {
						scanner.position = start;
					}
				}
				if (propertyValue == null) {
					throw new CssParseException("Expected property value");
				}
				scanner.skipWhitespace();
				// "!important" is checked for form only; applyProperty receives the value without
				// it.
				boolean important = scanner.consumeChar('!');
				if (important) {
					scanner.skipWhitespace();
					if (!scanner.consumeText("important")) {
						throw new CssParseException("Malformed rule set: found unexpected '!'");
					}
					scanner.skipWhitespace();
				}
				// The semicolon is optional, so the last declaration before '}' may leave it out.
				scanner.consumeChar(';');
				StyleParser.applyProperty(style, property, propertyValue);
				scanner.skipWhitespace();
			} while (!scanner.empty() && !scanner.consumeChar('}'));
			scanner.skipWhitespace();
			for (Selector selector : (ArrayList<Selector>) arrayList) {
				// Each rule is tagged with the source held in extra, which is RuleSource.Document
				// from the no-argument constructor.
				RuleSource origin = (RuleSource) this.extra;
				Rule rule = new Rule();
				rule.selector = selector;
				rule.style = style;
				rule.source = origin;
				ruleList.add(rule);
			}
			return true;
		}
		return false;
	}

	public final RuleList parseStylesheet(CssScanner scanner) {
		RuleList ruleList = new RuleList(5);
		try {
			while (!scanner.empty()) {
				// HTML comment markers around embedded CSS are skipped as tokens.
				if (scanner.consumeText("<!--") || scanner.consumeText("-->")) {
					continue;
				}
				if (scanner.consumeChar('@')) {
					this.parseAtRule(ruleList, scanner);
					continue;
				}
				if (!this.parseRuleSet(ruleList, scanner)) {
					return ruleList;
				}
			}
		} catch (CssParseException exception) {
			Log.e("CSSParser", "CSS parser terminated early due to error: " + exception.getMessage());
		}
		return ruleList;
	}

	/**
	 * Used by the request tracker (type 3): extra holds every tracked request, value holds those
	 * waiting while paused, and flag means paused. The loop runs over a snapshot so the sets can
	 * change while it works.
	 */
	public final void cancelTasks() {
		// Unfinished requests are cleared, then restarted, or queued while paused.
		ArrayList<Request> pendingTasks = (ArrayList<Request>) com.bumptech.glide.util.Util.getSnapshot((Set<Request>) this.extra);
		for (Request task : pendingTasks) {
			if (task.isComplete() || task.isCleared()) {
				continue;
			}
			task.clear();
			if (this.flag) {
				((Set<Request>) this.value).add(task);
			} else {
				task.begin();
			}
		}
	}

	/**
	 * Request-type 6 role: two ThreadSupplier objects with indexes 0 and 1 become the suppliers
	 * from which createAdapter takes its two HandlerThreads.
	 */
	public AppHelper(int i, boolean flag) {
		this(new ThreadSupplier(i, 0),
				new ThreadSupplier(i, 1),
				flag, 6);
	}

	/**
	 * Unpauses the tracker. It clears flag, begins each request that is neither complete nor
	 * running, and then empties the waiting set because those requests have now been started.
	 */
	public final void stopAllTasks() {
		flag = false;
		ArrayList<Request> pendingTasks = (ArrayList<Request>) com.bumptech.glide.util.Util.getSnapshot((Set<Request>) this.extra);
		for (Request task : pendingTasks) {
			if (task.isComplete() || task.isRunning()) {
				continue;
			}
			task.begin();
		}
		((Set) this.value).clear();
	}

	/**
	 * Does nothing without an AdController context. The negative button is added only when its
	 * label is non-empty, and the built dialog is posted through AdUtils instead of being shown
	 * here.
	 */
	public final void showDialog(AdMessage msg) {
		final Context context = AdController.context;
		if (context == null) {
			return;
		}
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
		JsonObjectWrapper iapData = msg.json;

		String message = iapData.getString("message");
		String title = iapData.getString("title");
		String positive = iapData.getString("positive");
		String negative = iapData.getString("negative");

		alertDialogBuilder.setMessage((CharSequence) message);
		alertDialogBuilder.setTitle((CharSequence) title);

		// The last argument is 0 for the positive button and 1 for the negative one, so a single
		// listener type serves both.
		alertDialogBuilder.setPositiveButton(positive, new AlertButtonListener(this, msg, 0));
		if (!negative.equals("")) {
			alertDialogBuilder.setNegativeButton(negative, new AlertButtonListener(this, msg, 1));
		}

		alertDialogBuilder.setOnCancelListener(new AlertCancelListener(this, msg));

		final AlertDialog.Builder builder = alertDialogBuilder;
		AdUtils.post(new BridgeMessageTask(16, this, builder));
	}

	/**
	 * Role for unregisterReceiver: value is the application context and extra is a NoisyReceiver
	 * built with this helper.
	 */
	public AppHelper(Context context, Handler handler, StickerManager stickerManager) {
		this.type = 5;
		this.value = context.getApplicationContext();
		this.extra =
				new NoisyReceiver(this, handler, stickerManager);
	}

	/**
	 * Builds the connectivity monitor that getInstance shares. AdServices is used on API 24 and
	 * above, TaskRunner below, and both get the same memoized supplier and callback.
	 */
	public AppHelper(Context context) {
		this.type = 0;
		this.extra = new HashSet();

		ConnectivityManagerSupplier supplier = new ConnectivityManagerSupplier(this,
				context);
		GlideSuppliers.GlideSupplier memoized = GlideSuppliers.memorize(supplier);
		ConnectivityCallback callback = new ConnectivityCallback(this);
		// the monitor implementation depends on the platform version
		this.value = Build.VERSION.SDK_INT >= 24 ?
				new AdServices(memoized, callback) :
				new TaskRunner(context, memoized, callback);
	}

	public AppHelper(Object value, Object extra, boolean flag, int type) {
		this.type = type;
		this.value = value;
		this.extra = extra;
		this.flag = flag;
	}

	/**
	 * Parser role (type 4): rules are kept for screen or all media and are marked with the
	 * Document source.
	 */
	public AppHelper() {
		MediaType screen = MediaType.screen;
		RuleSource origin = RuleSource.Document;
		this.type = 4;
		this.flag = false;
		this.value = screen;
		this.extra = origin;
	}

	/**
	 * Role for isSupportedSource and invalidData: value is the CameraViewHolder and extra is the
	 * FieldPath.
	 */
	public AppHelper(CameraViewHolder holder, FieldPath path) {
		this(holder, path, false, 9);
	}

	/**
	 * Matches parts[partIndex] against element, whose parent is ancestors[ancestorIndex] in a
	 * root-first list. Then the earlier parts are checked through this part's combinator. For "svg
	 * g circle", circle is tested first, then g is searched from the nearest parent outward.
	 */
	public static boolean matchAncestors(MatchContext context, Selector selector, int partIndex, ArrayList ancestors, int ancestorIndex, SvgElement element) {
		SimpleSelector part = (SimpleSelector) selector.parts.get(partIndex);
		if (!AppHelper.matchCompound(context, part, element)) {
			return false;
		}
		// 1: any ancestor, 2: direct parent, otherwise the previous sibling
		int combinator = part.combinator;
		// Descendant: the earlier part may match any ancestor, and the loop starts at the direct
		// parent because the list does not include element itself.
		if (combinator == 1) {
			if (partIndex == 0) {
				return true;
			}
			while (ancestorIndex >= 0) {
				boolean matched = AppHelper.matchSelectorAt(context, selector, partIndex - 1, ancestors, ancestorIndex);
				if (matched) {
					return true;
				}
				--ancestorIndex;
			}
			return false;
		}
		if (combinator == 2) {
			return AppHelper.matchSelectorAt(context, selector, partIndex - 1, ancestors, ancestorIndex);
		}
		// Sibling case: a position of 0 or less means element is a first child or is not under
		// ancestors[ancestorIndex], so nothing can precede it.
		int position = AppHelper.indexOfSibling(ancestors, ancestorIndex, element);
		if (position <= 0) {
			return false;
		}
		SvgContainer parent = element.parent;
		SvgElement previous = (SvgElement) parent.children().get(position - 1);
		// The previous sibling shares element's parent, so the same ancestorIndex still points at
		// that parent.
		return AppHelper.matchAncestors(context, selector, partIndex - 1, ancestors, ancestorIndex, previous);
	}

	/**
	 * Builds the ancestor chain root-first by inserting each parent at the front. For a circle
	 * inside g inside svg, this gives [svg, g] with lastIndex 1. A single-part selector needs no
	 * chain and only checks the element.
	 */
	public static boolean matchSelector(MatchContext context, Selector selector, SvgElement element) {
		ArrayList ancestors = new ArrayList();
		for (SvgContainer container = element.parent; container != null; container = ((SvgNode) container).parent) {
			ancestors.add(0, container);
		}
		int lastIndex = ancestors.size() - 1;
		ArrayList parts = selector.parts;
		if (parts == null || parts.size() != 1) {
			ArrayList allParts = selector.parts;
			int count = allParts != null ? allParts.size() : 0;
			return AppHelper.matchAncestors(context, selector, count - 1, ancestors, lastIndex, element);
		}
		return AppHelper.matchCompound(context, (SimpleSelector) selector.parts.get(0), element);
	}

	/**
	 * Same as matchAncestors, except the element being tested is ancestors[ancestorIndex] itself.
	 * The descendant loop therefore pre-decrements to try only higher entries down to index 0, and
	 * the child case uses ancestorIndex - 1.
	 */
	public static boolean matchSelectorAt(MatchContext context, Selector selector, int partIndex, ArrayList ancestors, int ancestorIndex) {
		SimpleSelector part = (SimpleSelector) selector.parts.get(partIndex);
		SvgElement ancestor = (SvgElement) ancestors.get(ancestorIndex);
		if (!AppHelper.matchCompound(context, part, ancestor)) {
			return false;
		}
		int combinator = part.combinator;
		if (combinator == 1) {
			if (partIndex == 0) {
				return true;
			}
			while (ancestorIndex > 0) {
				boolean matched = AppHelper.matchSelectorAt(context, selector, partIndex - 1, ancestors, --ancestorIndex);
				if (matched) {
					return true;
				}
			}
			return false;
		}
		if (combinator == 2) {
			return AppHelper.matchSelectorAt(context, selector, partIndex - 1, ancestors, ancestorIndex - 1);
		}
		int position = AppHelper.indexOfSibling(ancestors, ancestorIndex, ancestor);
		if (position <= 0) {
			return false;
		}
		SvgContainer parent = ancestor.parent;
		SvgElement previous = (SvgElement) parent.children().get(position - 1);
		return AppHelper.matchAncestors(context, selector, partIndex - 1, ancestors, ancestorIndex, previous);
	}

	/**
	 * Checks one compound selector. A null tag matches any element, and otherwise the tag is
	 * compared with the lower-cased element name. Every id and class condition and every
	 * pseudo-class must then hold. ".a#b" matches only an element with id "b" whose class list
	 * contains "a".
	 */
	public static boolean matchCompound(MatchContext context, SimpleSelector selector, SvgElement element) {
		String tag = selector.tag;
		// Locale.US keeps lower-casing independent of the device language.
		if (tag != null && !tag.equals(element.tagName().toLowerCase(Locale.US))) {
			return false;
		}
		ArrayList attributes = selector.attributes;
		if (attributes != null) {
			for (Attribute attribute : (ArrayList<Attribute>) attributes) {
				String name = attribute.name;
				boolean isId = name.equals("id");
				String attributeValue = attribute.value;
				if (!isId) {
					// only id and class attributes can match
					if (!name.equals("class")) {
						return false;
					}
					List classNames = element.classNames;
					if (classNames == null) {
						return false;
					}
					if (!classNames.contains(attributeValue)) {
						return false;
					}
					continue;
				}
				if (!attributeValue.equals(element.id)) {
					return false;
				}
			}
		}
		ArrayList pseudos = selector.pseudos;
		if (pseudos != null) {
			for (PseudoClass pseudo : (ArrayList<PseudoClass>) pseudos) {
				boolean matched = pseudo.matches(context, element);
				if (!matched) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns the element's index among its parent's children. It returns 0 when ancestorIndex is
	 * negative and -1 when ancestors[ancestorIndex] is not element's parent, and callers treat
	 * both as having no previous sibling.
	 */
	public static int indexOfSibling(ArrayList ancestors, int ancestorIndex, SvgElement element) {
		int index = 0;
		if (ancestorIndex < 0) {
			return 0;
		}
		Object ancestor = ancestors.get(ancestorIndex);
		SvgContainer parent = element.parent;
		if (ancestor != parent) {
			return -1;
		}
		for (SvgNode child : (List<SvgNode>) parent.children()) {
			if (child == element) {
				return index;
			}
			++index;
		}
		return -1;
	}

	/**
	 * Type 13 holds only the given object in value.
	 */
	public AppHelper(Object adPlayer) {
		this.type = 13;
		this.value = adPlayer;
	}

	/**
	 * Gives an error text for interface and abstract classes and null for others. Interfaces are
	 * tested first because their modifiers also include ABSTRACT.
	 */
	public static String instantiationError(Class c) {
		int modifiers = c.getModifiers();
		if (Modifier.isInterface(modifiers)) {
			return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: "
					.concat(c.getName());
		}
		if (Modifier.isAbstract(modifiers)) {
			return "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: "
					.concat(c.getName());
		}
		return null;
	}

	/**
	 * Double-checked locking creates at most one instance. It is built from the application
	 * context rather than the caller's context.
	 */
	public static AppHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (AppHelper.class) {
				if (instance == null) {
					instance = new AppHelper(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	/**
	 * Runs under the same lock as close and getSurface. ImageReader returns null when no new image
	 * is waiting, and a reader whose context is not yet set up is treated the same way; any other
	 * RuntimeException propagates.
	 */
	public final ImageWrapper acquireNextImage() {
		synchronized (this.extra) {
			Image image;
			try {
				image = ((ImageReader) this.value).acquireNextImage();
			} catch (RuntimeException exception) {
				// a reader that is not ready yet just yields no image
				if (!"ImageReaderContext is not initialized".equals(exception.getMessage())) {
					throw exception;
				}
				image = null;
			}
			if (image != null) {
				return new ImageWrapper(image);
			}
		}
		return null;
	}

	/**
	 * Taking the lock keeps closing the reader from overlapping an acquire or a surface read.
	 */
	@Override
	public void close() throws IOException {
		synchronized (this.extra) {
			((ImageReader) this.value).close();
		}
	}

	/**
	 * Synchronized on this, like removeListener. A null listener throws, and a listener already
	 * present is not added twice.
	 */
	public final synchronized void addListener(Listener listener) {
		if (listener == null) {
			throw new NullPointerException();
		}
		if (!((Vector) this.value).contains(listener)) {
			((Vector) this.value).addElement(listener);
		}
	}

	/**
	 * Unregisters only while flag marks the receiver as registered, then clears flag so a second
	 * call does nothing.
	 */
	public final void unregisterReceiver(boolean enabled) {
		if (this.flag) {
			((Context) this.value).unregisterReceiver((NoisyReceiver) this.extra);
			this.flag = false;
		}
	}

	/**
	 * Under the lock on value, the future is stored only while flag is false; once flag is set,
	 * later futures are ignored.
	 */
	public final void setFuture(ScheduledFuture future) {
		synchronized (this.value) {
			if (!this.flag) {
				this.extra = future;
			}
		}
	}

	/**
	 * A null request counts as success. Both removals always run because the second is not skipped
	 * by short-circuiting. The request is cleared only if one of the two sets held it.
	 */
	public final boolean clearAndRemove(Request request) {
		boolean removed = true;
		if (request == null) {
			return true;
		}
		boolean remove = ((Set) this.extra).remove(request);
		if (!((Set) this.value).remove(request) && !remove) {
			removed = false;
		}
		if (removed) {
			request.clear();
		}
		return removed;
	}

	/**
	 * Clearing flag marks a listener as active, and its callbacks arrive on AdController's main
	 * handler.
	 */
	public final void setOnImageAvailableListener(androidx.camera.extensions.internal.sessionprocessor.g_2 listener, TaskExecutor executor) {
		synchronized (this.extra) {
			this.flag = false;
			ImageAvailableListener availableListener = new ImageAvailableListener(this, executor, listener);
			((ImageReader) this.value).setOnImageAvailableListener(availableListener, AdController.mainHandler());
		}
	}

	/**
	 * Setting flag records that no listener is attached before the reader's listener is removed.
	 */
	public final void clearOnImageAvailableListener() {
		synchronized (this.extra) {
			this.flag = true;
			((ImageReader) this.value).setOnImageAvailableListener(null, null);
		}
	}

	/**
	 * Creates the codec by name and wraps it with the two HandlerThreads and flag, then configures
	 * it. If any step fails, the adapter is released once built, because it then owns the codec;
	 * otherwise the bare codec is released, and the exception is rethrown.
	 */
	@Override
	public final CodecAdapter createAdapter(MediaCodecAdapter.Configuration config) throws IOException {
		String name = config.codecInfo.name;
		CodecAdapter adapter = null;
		MediaCodec codec = null;
		try {
			TraceUtil.beginSection("createCodec:" + name);
			codec = MediaCodec.createByCodecName(name);
			adapter = new CodecAdapter(codec, (HandlerThread) ((Supplier) this.value).get(), (HandlerThread) ((Supplier) this.extra).get(), this.flag);
			TraceUtil.endSection();
			CodecAdapter.configure(adapter, config.mediaFormat, config.surface, config.crypto);
			return adapter;
		} catch (Exception exception) {
			// release whatever was created before the failure
			if (adapter == null) {
				if (codec != null) {
					codec.release();
				}
			} else {
				adapter.release();
			}
			throw exception;
		}
	}

	/**
	 * The start action in value runs once, on the first call, before any stream is taken from the
	 * queue's buffer.
	 */
	@Override
	public final InputStream next() {
		// the start action runs once, before the first stream is taken
		if (!this.flag) {
			((Runnable) this.value).run();
			this.flag = true;
		}
		return (InputStream) ((StreamBuffer) ((StreamQueue) this.extra).buffer).chunks.poll();
	}

	/**
	 * Adds the field path to the message unless the path is absent or is the root.
	 */
	public final IllegalArgumentException invalidData(String s) {
		PathNode path = (FieldPath) this.extra;
		String location = path != null && !path.isRoot() ? " (found in field " + ((FieldPath) this.extra).path() + ")" : "";
		return new IllegalArgumentException(Util.concat("Invalid data. ", s, location));
	}

	public final synchronized void removeListener(Listener listener) {
		((Vector) this.value).removeElement(listener);
	}

	/**
	 * flag starts true from the Printer constructor, so the first index is written bare. Indices
	 * 2, 5 and 7 become "2, 5, 7".
	 */
	@Override
	public final void onIndex(Descriptor descriptor, int index) {
		if (this.flag) {
			this.flag = false;
		} else {
			((StringBuilder) this.value).append(", ");
		}
		((StringBuilder) this.value).append(index);
	}

	/**
	 * Type 3 reports the tracked request count and the pause state, type 10 prints the creator
	 * map, and all other types use Object's form.
	 */
	@Override
	public final String toString() {
		switch (this.type) {
			case 3:
				return new StringBuilder().append(super.toString()).append("{numRequests=")
						.append(((Set) this.extra).size()).append(", isPaused=").append(this.flag).append("}").toString();
			case 10:
				return ((Map) this.value).toString();
			default:
				return super.toString();
		}
	}

	/**
	 * Picks a constructor for typeRef in a fixed order. EnumSet and EnumMap come first, then an
	 * accessible no-argument constructor, then defaults for Collection and Map interfaces, then a
	 * failure for interfaces and abstract classes. Last, flag chooses between an EmojiPageBinding
	 * for this raw type and a ToolbarBinding that carries the unsafe-disabled message.
	 */
	public final ObjectConstructor factoryFor(TypeToken typeRef) {
		Type type = typeRef.getType();
		Util.check(((Map) this.value).get(type));
		Map creators = (Map) this.value;
		Class rawType = typeRef.getRawType();
		Util.check(creators.get(rawType));
		boolean assignableFrom = EnumSet.class.isAssignableFrom(rawType);
		ObjectConstructor factory = null;
		ObjectConstructor enumFactory;
		if (assignableFrom) {
			enumFactory = new EnumSetFactory(type);
		} else if (rawType == EnumMap.class) {
			enumFactory = new EnumMapFactory(type);
		} else {
			enumFactory = null;
		}
		if (enumFactory != null) {
			return enumFactory;
		}
		ReflectionAccessFilterHelper.getFilterResult((List) this.extra, rawType);
		ObjectConstructor constructorFactory = null;
		// Abstract types skip the constructor lookup; interfaces report as abstract too.
		if (!Modifier.isAbstract(rawType.getModifiers())) {
			Constructor declaredConstructor = null;
			try {
				declaredConstructor = rawType.getDeclaredConstructor();
			} catch (NoSuchMethodException exception) {
				// no no-args constructor to use
			}
			if (declaredConstructor != null) {
				String message;
				// If setAccessible fails, a MessageFactory with the explanation is returned
				// instead of an exception being thrown here.
				try {
					declaredConstructor.setAccessible(true);
					message = null;
				} catch (Exception exception) {
					message = "Failed making constructor '" + ReflectionHelper.constructorToString(declaredConstructor)
							+ "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: "
							+ exception.getMessage();
				}
				if (message != null) {
					constructorFactory = new MessageFactory(message, 6);
				} else {
					constructorFactory = new ConstructorFactory(declaredConstructor);
				}
			}
		}
		if (constructorFactory != null) {
			return constructorFactory;
		}
		// Narrower interfaces are tested first, such as SortedSet before Set and
		// ConcurrentNavigableMap before ConcurrentMap. A declared type of SortedSet therefore gets
		// DefaultFactory(12) rather than the Set factory.
		if (Collection.class.isAssignableFrom(rawType)) {
			if (SortedSet.class.isAssignableFrom(rawType)) {
				factory = new DefaultFactory(12);
			} else if (Set.class.isAssignableFrom(rawType)) {
				factory = new StickerItemListener(13);
			} else if (Queue.class.isAssignableFrom(rawType)) {
				factory = new CollectionFactory(13);
			} else {
				factory = new DefaultFactory(13);
			}
		} else if (Map.class.isAssignableFrom(rawType)) {
			if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
				factory = new StickerItemListener(14);
			} else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
				factory = new CollectionFactory(14);
			} else if (SortedMap.class.isAssignableFrom(rawType)) {
				factory = new DefaultFactory(14);
			} else {
				// A raw Map counts as string-keyed. Map<String, X> gets CollectionFactory(15), and
				// Map<Integer, X> gets StickerItemListener(15).
				boolean stringKeys = true;
				if (type instanceof ParameterizedType) {
					Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
					Objects.requireNonNull(keyType);
					Type normalized = $Gson$Types.canonicalize(keyType);
					Class keyClass = $Gson$Types.getRawType(normalized);
					normalized.hashCode();
					if (!String.class.isAssignableFrom(keyClass)) {
						stringKeys = false;
					}
				}
				// maps keyed by something other than strings get their own factory
				if (stringKeys) {
					factory = new CollectionFactory(15);
				} else {
					factory = new StickerItemListener(15);
				}
			}
		}
		if (factory != null) {
			return factory;
		}
		// Reached only when no factory was found above; interfaces and abstract classes end with a
		// FailingFactory that holds the reason.
		String message = instantiationError(rawType);
		if (message != null) {
			return new FailingFactory(this, message);
		}
		ObjectConstructor fallbackFactory;
		if (this.flag) {
			EmojiPageBinding binding = new EmojiPageBinding(0);
			fallbackFactory = binding;
			binding.owner = this;
			binding.targetClass = rawType;
		} else {
			String unsafeMessage = "Unable to create instance of " + rawType
					+ "; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem.";
			fallbackFactory = new ToolbarBinding(this, unsafeMessage, 1);
		}
		return fallbackFactory;
	}

	/**
	 * Uses the same lock as close so the surface is not read while the reader is closing.
	 */
	public final Surface getSurface() {
		synchronized (this.extra) {
			return ((ImageReader) this.value).getSurface();
		}
	}

	/**
	 * Decides by ordinal, so it depends on UserDataSource's declaration order: 0–2 give true and
	 * 3–4 give false. Any other value is reported through Failures and ends with an exception.
	 */
	public final boolean isSupportedSource() {
		int ordinal = ((UserDataSource) ((CameraViewHolder) this.value).source).ordinal();
		if (ordinal != 0 && ordinal != 1 && ordinal != 2) {
			if (ordinal != 3 && ordinal != 4) {
				Failures.report("Unexpected case for UserDataSource: %s", ((UserDataSource) ((CameraViewHolder) this.value).source).name());
				throw null;
			}
			return false;
		}
		return true;
	}

	/**
	 * Type 3 gets the two request sets, type 7 leaves every slot empty, and type 14 builds the
	 * editor tool list. Any other value only registers the alert handler.
	 */
	public AppHelper(int i) {
		this.type = i;
		// 3: request sets, 7: empty, 14: editor tools; any other value registers the alert handler
		if (i != 3) {
			if (i != 7) {
				if (i != 14) {
					AdController.registerHandler("Alert.show", new AlertShowHandler(this, 1));
					return;
				}
				this.flag = false;
				// Type 14 role: value is the listener Vector used by addListener and
				// removeListener.
				this.value = new Vector<>();
				ArrayList list = new ArrayList<>();
				this.extra = list;
				// The tools are stored in the order they are added, so that order is their index
				// order in the list.
				list.add(new ParticleItem(ToolType.RESET, R.drawable.ic_tool_reset));
				((List) this.extra).add(new ParticleItem(ToolType.TEXT, R.drawable.ic_tool_text));
				((List) this.extra).add(new ParticleItem(ToolType.CROP, R.drawable.ic_tool_crop));
				((List) this.extra).add(new ParticleItem(ToolType.RATIO, R.drawable.ic_tool_ratio));
				((List) this.extra).add(new ParticleItem(ToolType.BACKGROUND, R.drawable.ic_tool_background));
				((List) this.extra).add(new ParticleItem(ToolType.COLOR, R.drawable.ic_tool_color));
				((List) this.extra).add(new ParticleItem(ToolType.OPACITY, R.drawable.ic_tool_opacity));
				((List) this.extra).add(new ParticleItem(ToolType.FILTER, R.drawable.ic_tool_filter));
				((List) this.extra).add(new ParticleItem(ToolType.PERSPECTIVE, R.drawable.ic_tool_perspective));
				((List) this.extra).add(new ParticleItem(ToolType.MIRROR, R.drawable.ic_flip_horizontal));
				((List) this.extra).add(new ParticleItem(ToolType.ROTATION, R.drawable.ic_tool_rotation));
				((List) this.extra).add(new ParticleItem(ToolType.PARTICLE, R.drawable.ic_grain));
				((List) this.extra).add(new ParticleItem(ToolType.DONE, R.drawable.ic_check_white_24dp));
				return;
			}
			this.value = null;
			this.flag = false;
			this.extra = null;
			return;
		}
		// All requests are held weakly, so a request no longer referenced elsewhere drops out of
		// tracking. Waiting requests are held strongly so paused work survives until stopAllTasks
		// restarts it.
		this.extra = Collections.newSetFromMap(new WeakHashMap<>());
		this.value = new HashSet<>();
	}

	/**
	 * Type 1 role: a private Object serves as the lock for every reader call, and flag starts true
	 * because no listener is set yet.
	 */
	public AppHelper(ImageReader imageReader) {
		this.type = 1;
		this.extra = new Object();
		this.flag = true;
		this.value = imageReader;
	}

	/**
	 * Type 10 role for factoryFor: value maps types to creators, extra is the filter list, and
	 * flag allows the fallback factory.
	 */
	public AppHelper(List filters, Map creators, boolean unsafeAllowed) {
		this.type = 10;
		this.value = creators;
		this.flag = unsafeAllowed;
		this.extra = filters;
	}

	public AppHelper(StreamQueue queue, Runnable start, int i) {
		this(queue, start);
	}

	/**
	 * Type 12 role: flag starts false so next runs the start action once before taking the first
	 * stream.
	 */
	public AppHelper(StreamQueue queue, Runnable start) {
		this.type = 12;
		this.extra = queue;
		this.flag = false;
		this.value = start;
	}

	/**
	 * Type 8 role: flag starts true so the first onIndex call writes no separator.
	 */
	public AppHelper(Printer printer, StringBuilder builder) {
		this.type = 8;
		this.extra = printer;
		this.value = builder;
		this.flag = true;
	}
}
