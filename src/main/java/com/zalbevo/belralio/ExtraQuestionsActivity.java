package com.zalbevo.belralio;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.belralio.novactive.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSString;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.Card;
import com.zalbevo.config.Utils;
import com.zalbevo.ui.BelralioDialog;
import com.zalbevo.ui.BelralioDialogDelegate;

import app.core.ui.ExtraQuestionsResponseHandler;
import h.l.a.f_2;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/*
 * Classe qui permet de poser des questions supplementaires a l'adherent
 * a partir d'un fichier JSON des assets, inseré dans un layout dynamique
 */
public class ExtraQuestionsActivity extends AppCompatActivity implements BelralioDialogDelegate {

	public SharedPreferences userPrefs;
	public LinearLayout container;
	public Utils utils;
	public Card card;
	public String filename;
	
	// liste
	public List<String> regexps;
	/**
	 * regexps, requiredFlags and labels each get exactly one entry per field, in fieldList order.
	 * Index i therefore matches the view tagged "responseView" + i.
	 */
	public List<Boolean> requiredFlags;
	public List<String> labels;
	public List<String> placeholders;
	public NSArray fieldList;
	public NSArray selectionValues;
	
	/**
	 * Answers are built as "question" + (i + 1) + "=" + value + ";". For example, a spinner at
	 * position 2 followed by the text abc gives "question1=2;question2=abc;".
	 */
	public String answers;
	
	public ProgressDialog progressDialog;

	// crée le container avec le linearLayout
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_extra_questions);

		// on recupere la barre d'action par defaut
		ActionBar actionBar = getSupportActionBar();

		// on charge la vue personnalisée
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View actionBarView = inflater.inflate(R.layout.action_bar_layout_text, null);

		// on change la police du titre
		TextView title = (TextView) actionBarView.findViewById(R.id.textview_title_page);
		title.setText(R.string.title_extra_questions);
		Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Lato-Regular.ttf");
		title.setTypeface(font);
		title.setTextSize(20);
		actionBar.setCustomView(actionBarView);

		// on affiche le bouton précédent et on change son image
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setHomeButtonEnabled(true);

		// recupere le linearLayout
		container = (LinearLayout) findViewById(com.batch.android.R.id.container);
		userPrefs = getSharedPreferences("userData", Context.MODE_PRIVATE);
		utils = new Utils(this);
		new DataSource(this);

		regexps = new ArrayList<String>();
		requiredFlags = new ArrayList<Boolean>();
		labels = new ArrayList<String>();
		placeholders = new ArrayList<String>();

		// card and filename are set only when the intent has extras. filename names the asset read
		// below, and card.id is part of the post address.
		if (null != getIntent().getExtras()) {
			card = (Card)getIntent().getExtras().get("card");
			filename = getIntent().getExtras().getString("filename");
		}

		Button saveButton = (Button) findViewById(R.id.save);
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (fieldList == null) {
					return;
				}
				boolean allValid = true;

				// on verifie chaque question du formulaire
				// c-a-d que chaque response view a le tag responseView suivi de son index commencant a 0
				for (int i = 0; i < fieldList.count(); i++) {
					View responseView = container.findViewWithTag("responseView" + i);

					boolean valid = false;
					boolean required = false;

					// on construit le motif de la regex associé
					Pattern pattern = Pattern.compile(regexps.get(i));
					// si elle correspond a un spinner
					if (responseView instanceof Spinner) {
						
						// on recupere sa valeur selectionnée
						Spinner sp = (Spinner) responseView;
						String value = sp.getSelectedItem().toString();
						
						// Champs required et donc doit etre remplis	
						if (requiredFlags.get(i)) {
							// A spinner with a selection passes the required check, and no regex
							// applies to it.
							required = value!=null?true:required;
						} else {
							required = true;
						}
						// pas de vérification de regex pour un spinner
						valid = true;
					
						// si la vue est une vue modifiable
					} else if (responseView instanceof EditText) {

						// on recupere sa valeur 
						EditText et = (EditText) responseView;
						String value = et.getText().toString();

						// Champs required et donc doit etre remplis
						if (requiredFlags.get(i)) {
							// A required text field must be non-empty. An optional one still has
							// to match its regex, so a blank optional field passes only if the
							// regex accepts the empty string. For example, "[0-9]+" rejects it.
							required = (value !=null && value.length() > 0);
						} else {
							required = true;
						}

						// la valeur est telle que défini dans la regex
						Matcher matcher = pattern.matcher(value);
						// matches() requires the whole text to match, not just a part of it.
						valid = matcher.matches();

					} 
					// A view that is neither a Spinner nor an EditText leaves valid false and
					// blocks the save.
					allValid = allValid && required && valid;
				}

				if (allValid) {
					
					// on insere les valeurs par defaut ou celle saisies par l'utilisateur
					// pour chacun des champs respectant la regex
					answers = "";
					for (int i = 0; i < fieldList.count(); i++) {
						View responseView = container.findViewWithTag("responseView" + i);
						if (responseView instanceof Spinner) {
							Spinner sp = (Spinner) responseView;
							// The 0-based selected position is sent, not the label shown. It
							// indexes the values array built in createSpinnerRow.
							answers += "question" + (i + 1) + "=" + sp.getSelectedItemPosition() + ";";
						} else if (responseView instanceof EditText) {
							EditText et = (EditText) responseView;
							// The text goes in as typed, with no escaping of ; or =.
							answers += "question" + (i + 1) + "=" + et.getText().toString() + ";";
						}
					}
					
					answers += "";
					
					final AsyncHttpClient client = new AsyncHttpClient();
					client.setTimeout(AsyncHttpClient.DEFAULT_SOCKET_TIMEOUT);

					final RequestParams requestParams = new RequestParams();

					// on recupere la clé de sécurité
					String secureValue = Utils.getTimeStamp();
					String secureKey = utils.encodeInMd5(secureValue);

					// on ajoute les en-têtes au client
					Utils.processHeaderRequest(client, ExtraQuestionsActivity.this, userPrefs, true);

					// on rajoute la cle de sécurité et les questions aux rameteurs de la requête
					requestParams.add("secure_value", secureValue);
					requestParams.add("secure_key", secureKey);
					requestParams.add("ExtraQuestions", ""+answers);

					// on affiche la boite de dialogue à maniere ProgressDialog
					ExtraQuestionsResponseHandler cardHttpResponseHandler = new ExtraQuestionsResponseHandler(ExtraQuestionsActivity.this);
					progressDialog = new ProgressDialog(ExtraQuestionsActivity.this);
					progressDialog.setMessage(getString(R.string.connexion_in_progress_wait) + " ...");
					progressDialog.setCancelable(false);

					progressDialog.show();
					client.post(System.getProperty("belralio.v6.url", "https://www.service.example") + "/api/v6/subscribe/card/"+card.getIdCard(), requestParams, cardHttpResponseHandler);
				}
			}
		});

		// on recupere le titre de l'adhesion qui correspond au nom de la carte
		TextView cardName = (TextView) findViewById(zendesk.chat.R.id.title);
		if(card !=null) {
			cardName.setText(getString(R.string.adherer_card_label) + " " + card.getTitleCard());
		}
		
		try {

			// on lit le contenu du fichier
			String jsonCodeFromAsset = Utils.convertStreamToString(getResources().getAssets().open(filename));

			// on parse le fichier plist
			NSArray root = (NSArray) PropertyListParser.parse(jsonCodeFromAsset.getBytes("UTF-8"));

			// on recupere la liste des champs requis et optionnels
			fieldList = (NSArray)((NSDictionary) root.objectAtIndex(0)).objectForKey("fields");

			// An empty field list builds no rows. Saving then passes every check and posts an
			// empty answer string.
			if (fieldList.count() <= 0) {
				return;
			}

			// on inspecte chaque element contenu dans la liste
			for (int i = 0; i < fieldList.count(); i++) {
				View responseView = null;
				NSDictionary fieldInfo = (NSDictionary)fieldList.objectAtIndex(i);
				
				// le label est le champ 'label'
				String label = ((NSString)fieldInfo.objectForKey("label")).getContent();

				// le type de données
				String dataType = ((NSString)fieldInfo.objectForKey("datatype_string")).getContent();

				// champ requis ou optionnel ?
				Boolean required = true;
				// Only "true", compared case-insensitively, marks a field required. Any other text
				// makes it optional.
				NSString requiredField = (NSString) fieldInfo.objectForKey("is_required");
				if (requiredField.getContent().equalsIgnoreCase("true")) {
					required = true;
				} else  {
					required = false;
				}
				requiredFlags.add(required);
				// expression reguliere pour le captage
				regexps.add(((NSString)fieldInfo.objectForKey("regexp")).getContent());
				labels.add(label);

				// Only the "selection" and "string" datatypes build a row.
				if (dataType.equals("selection")) {
					
					// on recupere la liste des valeurs disponibles dans le spinner
					selectionValues = (NSArray) fieldInfo.objectForKey("values");
					
					// on affiche le contenu du spinner
					try {
						responseView = createSpinnerRow(label, selectionValues, i);
					} catch (Exception e) {
						FirebaseCrashlytics.getInstance().recordException(e);
					}

					// pas de placeholder pour un spinner
					placeholders.add("");

				} //String
				if (dataType.equals("string")) {

					// on recupere le placeholder (texte par défaut à insérer comme exemple de saisi)
					String placeholder = ((NSString)fieldInfo.objectForKey("placeholder")).getContent();

					// on recupere le type de caractere accepté par champ
					String type = ((NSString)fieldInfo.objectForKey("type")).getContent();
					responseView = createEditTextRow(label, placeholder, type, i);
					placeholders.add(placeholder);
				} 

				// Rows are added in field order. The tag sits on the inner response view, and
				// findViewWithTag searches down into each row.
				if (responseView != null) {
					container.addView(responseView);
				}
			}
		} catch (IOException | PropertyListFormatException | ParseException | ParserConfigurationException | SAXException e) {
			// fichier illisible : le formulaire reste vide
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	// crée une ligne de formulaire avec un spinner
	public View createSpinnerRow(String questionLabel, NSArray values, int index) {

		// recuperation du layout form_row_spinner.xml
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = inflater.inflate(R.layout.form_row_spinner, null);

		// recuperation du champs du formulaire
		TextView question = (TextView)row.findViewById(R.id.question);
		Spinner response = (Spinner)row.findViewById(R.id.response);

		// The values are copied in order, so spinner position i stands for values entry i.
		String[] valueArray = new String[values.count()];
		for (int i = 0; i < values.count(); i++) {
			valueArray[i] = ((NSString)values.objectAtIndex(i)).getContent();
		}
		// on affecte la question
		question.setText(questionLabel);

		try {
			// on affecte la liste des valeurs au spinner
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item,valueArray);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			response.setAdapter(adapter);

			// on ajoute le tag a la vue (important pour la regex)
			response.setTag("responseView" + index);
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}

		return row;
	}

	// crée une ligne de formulaire avec un EditText
	public View createEditTextRow(String questionLabel, String placeholder, String type, int index) {
		// recuperation du layout form_row_edittext.xml
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = inflater.inflate(R.layout.form_row_edittext, null);

		// champ du formulaire
		TextView question = (TextView)row.findViewById(R.id.question);
		EditText response = (EditText)row.findViewById(R.id.response);

		// on affecte la question et le champ
		question.setText(questionLabel);
		response.setHint(placeholder);

		// on ajoute le tag a la vue (important pour la regex)
		response.setTag("responseView" + index);
		
		// on met le type de clavier approprié
		if (type.equals("phone")) {
			response.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		// on cache le mot de passe
		if (type.equals("password")) {
			response.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}

		return row;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// on recupere l'id du bouton aller en arriere
		int id = item.getItemId();

		//si le bouton en haut a gauche est appuyé 
		if(id == android.R.id.home){
			finish();
		}

		//sinon on appelle la methode onOptionsItemSelected
		return super.onOptionsItemSelected(item);
	}

	public void onActionRequested(String action) {

	}

	@Override
	public void onClickPositive(BelralioDialog messageDialog) {

	}

	@Override
	public void onClickNeutral(BelralioDialog messageDialog) {

	}

	@Override
	public void onClickNegative(BelralioDialog messageDialog) {

	}

	@Override
	public void onStart() {
		super.onStart();
		f_2.b(this, "YOUR_ANALYTICS_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		f_2.a(this);
	}
}
